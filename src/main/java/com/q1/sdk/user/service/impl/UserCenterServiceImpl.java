/*
 * Decides which float button or user center page type applies and which percentage goes with it.
 * getPageType builds a bit mask from config and red packet state: 1 for H5 with a URL, 2 for
 * native, 4 for an open red packet. getPercentage maps that mask to a number. isShowUserCenter
 * gates the feature on the init config. initMenuDetail loads the native menu into
 * UserCommunityRepository, which getPercentage then prefers for types 2 and 6.
 */
package com.q1.sdk.user.service.impl;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.callback.StateCallback;
import com.q1.sdk.user.constants.enums.RedPacketActiveState;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.repository.UserCommunityRepository;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.service.UserCenterService;

public class UserCenterServiceImpl implements UserCenterService {
    @Override
    public int getPageType() {
        int type = 0;
        String url = CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnH5Url();
        RedPacketActiveState redPacketActiveState = ServiceFactory.obtainRedService().getRedPacketSyncState();
        // GAME_RED returns 4 straight away, whatever the H5 and native flags say.
        if (redPacketActiveState == RedPacketActiveState.GAME_RED) {//游戏内点击红包
            return 4;
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isFloatBtnH5() && !TextUtils.isEmpty(url)) {
            // The three bits never overlap, so | and += both add. For example, H5 with a URL,
            // native and OPEN give 1 + 2 + 4 = 7.
            type = type | 1;
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isFloatBtnNative()) {
            type += 2;
        }

        if (redPacketActiveState == RedPacketActiveState.OPEN) {//红包icon开关打开 N+红包
            type += 4;
        }
        return type;
    }

    /**
     * True when either the H5 URL or the scheme id from the init config is non-empty.
     */
    private boolean needFloatConfig() {
        String url = CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnH5Url();
        String schemeId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();
        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(schemeId)) {
            return true;
        }
        return false;
    }

    @Override
    public double getPercentage(int type) {
        // Types 1 and 5 take the H5 config value, and type 4 takes the red packet value. Types 2
        // and 6 prefer the loaded menu entity and fall back to the red packet value, which is 100
        // until a page fetch succeeds. Types 3 and 7, and any other value including 0, get 80.
        switch (type) {
            case 1:
                return CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnPercentage();
            case 2:
                return null != UserCommunityRepository.userCenterMenuEntity ?
                    UserCommunityRepository.userCenterMenuEntity.getPercentage() : ServiceFactory.obtainRedService().getPercentage();
            case 4:
                return ServiceFactory.obtainRedService().getPercentage();
            case 5:
                return CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnPercentage();
            case 6:
                return null != UserCommunityRepository.userCenterMenuEntity ?
                        UserCommunityRepository.userCenterMenuEntity.getPercentage() : ServiceFactory.obtainRedService().getPercentage();
            case 3:
            case 7:
            default:
                return 80;
        }
    }

    @Override
    public boolean isShowUserCenter() {
        // Requires both the feature flag to equal exactly 1 and needFloatConfig to be true.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature() == 1
                && needFloatConfig();
    }

    @Override
    public void initMenuDetail(final StateCallback<String> callback) {
        // The menu is requested only when the user center is shown and native is enabled;
        // otherwise the callback gets onFalse at once.
        if (isShowUserCenter() && CacheFactory.obtainUseCase(ConfigUseCase.class).isFloatBtnNative()) {
            LoginApiRequest.getInstance().menuDetail(new InnerCallback<UserCenterMenuEntity>() {
                @Override
                public void onSuccess(UserCenterMenuEntity data, String msg) {
                    if (data != null) {
                        // The entity is stored in a static field, so later getPercentage calls for
                        // types 2 and 6 read it. Null data leaves any earlier entity in place.
                        UserCommunityRepository.userCenterMenuEntity = data;
                        if (callback != null) {
                            // Every outcome passes an empty string to the callback, never the
                            // server message.
                            callback.onTrue("");
                        }
                    } else {
                        if (callback != null) {
                            callback.onFalse("");
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onFalse("");
                    }
                }
            }, false);
        } else {
            Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "不需请求获取悬浮球方案");
            if (callback != null) {
                callback.onFalse("");
            }
        }
    }
}
