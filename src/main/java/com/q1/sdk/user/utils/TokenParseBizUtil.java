package com.q1.sdk.user.utils;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.JwtDecoder;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.ClipBoardUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginTokenEntity;
import com.q1.sdk.user.service.impl.UserStateServiceImpl;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * @desc：token 解析
 */

public class TokenParseBizUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解析accessToken
     */
    public static UserInfo parseAccessToken(String accessToken) {
        // Never returns null. Claims are copied one at a time inside the try block. If one claim
        // throws, the claims after it stay unset and the partly filled object is still returned.
        // When the patch proxy reports the call as supported, its result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accessToken}, null, changeQuickRedirect, true, 2851,
                new Class[]{String.class}, UserInfo.class);
        if (result.isSupported) {
            return (UserInfo) result.result;
        }
        UserInfo userInfo = new UserInfo();
        // The decoder is built outside the try block, so anything its constructor throws reaches
        // the caller, not the exception listener.
        JwtDecoder jwtDecoder = new JwtDecoder(accessToken);
        try {
            //AccessToken解析
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "JWT  token received");
            String userId = jwtDecoder.getJwtEntityValue("UserId").asString();
            userInfo.setUserId(userId);
            String userName = jwtDecoder.getJwtEntityValue("UserName").asString();
            userInfo.setUserName(userName);
            Boolean isVisitor = jwtDecoder.getJwtEntityValue("IsVisitor").asBoolean();
            userInfo.setVisitor(isVisitor);
            Boolean isBindMobile = jwtDecoder.getJwtEntityValue("IsBindMobile").asBoolean();
            userInfo.setIsBindMobile(isBindMobile);
            Boolean isPassWord = jwtDecoder.getJwtEntityValue("IsPassWord").asBoolean();
            userInfo.setIsPassWord(isPassWord);
            Integer realNameStatus = jwtDecoder.getJwtEntityValue("RealNameStatus").asInt();
            userInfo.setReadNameStatus(realNameStatus);
            //角色为幼儿0，非幼儿1
            Integer kid = jwtDecoder.getJwtEntityValue("NoneKid").asInt();
            userInfo.setNoneKid(kid);
            String mobileNumber = jwtDecoder.getJwtEntityValue("MobileNumber").asString();
            userInfo.setMobileNumber(mobileNumber);
            Long exp = jwtDecoder.getJwtEntityValue("exp").asLong();
            userInfo.setExp(exp);
            Integer idCardLockedStatus = jwtDecoder.getJwtEntityValue("IdCardLockedStatus").asInt();
            userInfo.setIdCardLockedStatus(idCardLockedStatus);
            String idCardLockedMsg = jwtDecoder.getJwtEntityValue("IdCardLockedMsg").asString();
            userInfo.setIdCardLockedMsg(idCardLockedMsg);
            //新用户标志
            String newUserValue = jwtDecoder.getJwtEntityValue("IsNewUser").asString();
            // An empty claim leaves the new-user flag at its default. A value that stringToBool
            // cannot read counts as false, the fallback given here.
            if (!TextUtils.isEmpty(newUserValue)) {
                boolean isNewUser = ParseUtils.stringToBool(newUserValue,false);
                userInfo.setNewUser(isNewUser);
                if (isNewUser) {
                    //更新SpUtils里的新用户信息
                    UserStateServiceImpl.getInstance().addNewUser(userId);
                }
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "isNewUser:" + isNewUser);
            }
            String channelUserID = jwtDecoder.getJwtEntityValue("ChannelUserID").asString();
            // The channel user id, and the open id below, are set only when non-empty, so an empty
            // claim leaves the field at its default.
            if (!TextUtils.isEmpty(channelUserID)) {
                userInfo.setChannelUserID(channelUserID);
            }

            String openId = jwtDecoder.getJwtEntityValue("OpenId").asString();
            if (!TextUtils.isEmpty(openId)) {
                userInfo.setOpenId(openId);
            }

            //注册标志，主要用作注册上报
            String registerValue = jwtDecoder.getJwtEntityValue("IsRegister").asString();
            // Only "true", in any letter case, parses as true. The stored flag also needs register
            // reporting switched on, but the user is recorded from the claim alone. With
            // IsRegister "true" and reporting off, isRegister() is false and addNewUser still
            // runs.
            if (!TextUtils.isEmpty(registerValue)) {
                boolean isRegister = Boolean.parseBoolean(registerValue);
                boolean isOpenReigsterReport = Q1MetaUtils.isOpenRegisterReport();
                userInfo.setRegister(isRegister && isOpenReigsterReport);
                if (isRegister) {
                    //更新SpUtils里的注册信息
                    UserStateServiceImpl.getInstance().addNewUser(userId);
                }
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "isOpenRegisterReport:" + isOpenReigsterReport);
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "isRegister:" + isRegister);
            }
            Integer ispladed = jwtDecoder.getJwtEntityValue("IsAdult").asInt();
            // IsAdult is copied only when the claim is present.
            if (ispladed != null) {
                userInfo.setIsAdult(ispladed);
            }
        }catch (Exception e){
            // Failures go to the exception listener as unknown server errors and are not rethrown.
            Q1ExceptionManager.getInstance()
                    .getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.BaseModule.SERVER,"parseAccessToken() : " + e.toString());
        }
        return userInfo;
    }

    /**
     * 粘贴token
     */
    public static LoginTokenEntity parsePasteToken() {
        // Returns null when the clipboard is empty, lacks "refreshToken", or does not parse as a
        // LoginTokenEntity.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2850, new Class[0],
                LoginTokenEntity.class);
        if (result.isSupported) {
            return (LoginTokenEntity) result.result;
        }
        String content = ClipBoardUtil.paste();
        LoginTokenEntity tk = null;
        // Only the length is logged, never the clipboard text.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "剪切板content length：" + (content == null ? 0 : content.length()));
        if (!TextUtils.isEmpty(content) && content.contains("refreshToken")) {
            try {
                tk = GsonUtils.toBean(content, LoginTokenEntity.class);
            }catch (Exception e){
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, "剪切板内容不符合预期：" + e.getMessage());
            }
            // Cleared whenever the marker is found, even if parsing failed, so the same paste is
            // not picked up again.
            ClipBoardUtil.clear();
        }
        return tk;
    }
}
