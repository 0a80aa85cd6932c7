/*
 * Converts data between the SDK's Java types and the protobuf messages exchanged with Unity. The
 * first group turns SDK results (Adjust attribution, event and session results, product details)
 * into protobuf messages. It also turns Unity requests into SDK types: third-party sharing, email
 * type, report params, game data, map merging and push platform. After the divider, one method
 * converts login user data for Unity and another converts a Unity pay request for the SDK. Most
 * optional copies go through the private isNotNull check, so absent values leave the target field
 * at its default instead of passing null to a setter. The methods hold no state and can be called
 * in any order.
 */
package com.q1.sdk.unity.plugin.overseas;

import android.text.TextUtils;

import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustEventFailure;
import com.q1.sdk.ad.server.data.AdjustEventSuccess;
import com.q1.sdk.ad.server.data.AdjustSessionFailure;
import com.q1.sdk.ad.server.data.AdjustSessionSuccess;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.login.server.constants.EmailType;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.unity.internal.data.EmailSendTypeOuterClass;
import com.q1.sdk.unity.internal.data.ProductDetailOuterClass;
import com.q1.sdk.unity.internal.data.ReqCustomerDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqPayDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqReportOldDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqReportThinkingOldDataOuterClass;
import com.q1.sdk.unity.internal.data.ReqThirdAdjustDataOuterClass;
import com.q1.sdk.unity.internal.data.RestLoginDataOuterClass;
import com.q1.sdk.unity.internal.data.RestThirdAdjustCallBackDataOuterClass;
import com.q1.sdk.unity.internal.data.UserDataOuterClass;
import com.q1.sdk.unity.plugin.utils.log.UnityPluginLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DataUtil {

    /**
     * Copies each Adjust attribution string that is non-null and non-empty into the builder.
     * Skipped fields keep their protobuf default, so Unity receives an empty string and a missing
     * one the same way.
     */
    public static RestThirdAdjustCallBackDataOuterClass.AdjustAttribution buildAdjustAttribution(AdjustAttribution adjustAttribution) {
        RestThirdAdjustCallBackDataOuterClass.AdjustAttribution.Builder attributionBuilder = RestThirdAdjustCallBackDataOuterClass.AdjustAttribution.newBuilder();
        if (isNotNull(adjustAttribution.trackerToken)) {
            attributionBuilder.setTrackerToken(adjustAttribution.trackerToken);
        }
        if (isNotNull(adjustAttribution.trackerName)) {
            attributionBuilder.setTrackerName(adjustAttribution.trackerName);
        }
        if (isNotNull(adjustAttribution.network)) {
            attributionBuilder.setNetwork(adjustAttribution.network);
        }
        if (isNotNull(adjustAttribution.campaign)) {
            attributionBuilder.setCampaign(adjustAttribution.campaign);
        }
        if (isNotNull(adjustAttribution.adgroup)) {
            attributionBuilder.setAdgroup(adjustAttribution.adgroup);
        }
        if (isNotNull(adjustAttribution.creative)) {
            attributionBuilder.setCreative(adjustAttribution.creative);
        }
        if (isNotNull(adjustAttribution.clickLabel)) {
            attributionBuilder.setClickLabel(adjustAttribution.clickLabel);
        }
        if (isNotNull(adjustAttribution.adid)) {
            attributionBuilder.setAdid(adjustAttribution.adid);
        }
        if (isNotNull(adjustAttribution.costType)) {
            attributionBuilder.setCostType(adjustAttribution.costType);
        }
        if (isNotNull(adjustAttribution.costCurrency)) {
            attributionBuilder.setCostCurrency(adjustAttribution.costCurrency);
        }
        if (isNotNull(adjustAttribution.fbInstallReferrer)) {
            attributionBuilder.setFbInstallReferrer(adjustAttribution.fbInstallReferrer);
        }
        return attributionBuilder.build();
    }

    /**
     * Failure and success events share the AdjustEvent message, and only this failure builder sets
     * willRetry. The jsonResponse value is sent as its toString() text rather than as a structured
     * field.
     */
    public static RestThirdAdjustCallBackDataOuterClass.AdjustEvent buildAdjustEventFailure(AdjustEventFailure adjustEventFailure) {
        RestThirdAdjustCallBackDataOuterClass.AdjustEvent.Builder eventBuilder = RestThirdAdjustCallBackDataOuterClass.AdjustEvent.newBuilder();
        // willRetry is not a String, so isNotNull only screens out null here.
        if (isNotNull(adjustEventFailure.willRetry)) {
            eventBuilder.setWillRetry(adjustEventFailure.willRetry);
        }
        if (isNotNull(adjustEventFailure.adid)) {
            eventBuilder.setAdid(adjustEventFailure.adid);
        }
        if (isNotNull(adjustEventFailure.message)) {
            eventBuilder.setMessage(adjustEventFailure.message);
        }
        if (isNotNull(adjustEventFailure.timestamp)) {
            eventBuilder.setTimestamp(adjustEventFailure.timestamp);
        }
        if (isNotNull(adjustEventFailure.eventToken)) {
            eventBuilder.setEventToken(adjustEventFailure.eventToken);
        }
        if (isNotNull(adjustEventFailure.callbackId)) {
            eventBuilder.setCallbackId(adjustEventFailure.callbackId);
        }
        if (isNotNull(adjustEventFailure.jsonResponse)) {
            eventBuilder.setJsonResponse(adjustEventFailure.jsonResponse.toString());
        }
        return eventBuilder.build();
    }

    /**
     * Uses the same mapping as buildAdjustEventFailure without willRetry, so that field stays at
     * its default in success messages.
     */
    public static RestThirdAdjustCallBackDataOuterClass.AdjustEvent buildAdjustEventSuccess(AdjustEventSuccess adjustEventSuccess) {
        RestThirdAdjustCallBackDataOuterClass.AdjustEvent.Builder eventBuilder = RestThirdAdjustCallBackDataOuterClass.AdjustEvent.newBuilder();
        if (isNotNull(adjustEventSuccess.adid)) {
            eventBuilder.setAdid(adjustEventSuccess.adid);
        }
        if (isNotNull(adjustEventSuccess.message)) {
            eventBuilder.setMessage(adjustEventSuccess.message);
        }
        if (isNotNull(adjustEventSuccess.timestamp)) {
            eventBuilder.setTimestamp(adjustEventSuccess.timestamp);
        }
        if (isNotNull(adjustEventSuccess.eventToken)) {
            eventBuilder.setEventToken(adjustEventSuccess.eventToken);
        }
        if (isNotNull(adjustEventSuccess.callbackId)) {
            eventBuilder.setCallbackId(adjustEventSuccess.callbackId);
        }
        if (isNotNull(adjustEventSuccess.jsonResponse)) {
            eventBuilder.setJsonResponse(adjustEventSuccess.jsonResponse.toString());
        }
        return eventBuilder.build();
    }

    /**
     * Session results mirror the event methods, and only the failure variant adds willRetry.
     * Neither session method sets an event token or a callback id; the message is filled only from
     * adid, message, timestamp and jsonResponse.
     */
    public static RestThirdAdjustCallBackDataOuterClass.AdjustSession buildAdjustSessionFailure(AdjustSessionFailure sessionFailure) {
        RestThirdAdjustCallBackDataOuterClass.AdjustSession.Builder sessionBuilder = RestThirdAdjustCallBackDataOuterClass.AdjustSession.newBuilder();
        if (isNotNull(sessionFailure.willRetry)) {
            sessionBuilder.setWillRetry(sessionFailure.willRetry);
        }
        if (isNotNull(sessionFailure.adid)) {
            sessionBuilder.setAdid(sessionFailure.adid);
        }
        if (isNotNull(sessionFailure.message)) {
            sessionBuilder.setMessage(sessionFailure.message);
        }
        if (isNotNull(sessionFailure.timestamp)) {
            sessionBuilder.setTimestamp(sessionFailure.timestamp);
        }
        if (isNotNull(sessionFailure.jsonResponse)) {
            sessionBuilder.setJsonResponse(sessionFailure.jsonResponse.toString());
        }
        return sessionBuilder.build();
    }

    public static RestThirdAdjustCallBackDataOuterClass.AdjustSession buildAdjustSessionSuccess(AdjustSessionSuccess sessionSuccess) {
        RestThirdAdjustCallBackDataOuterClass.AdjustSession.Builder sessionBuilder = RestThirdAdjustCallBackDataOuterClass.AdjustSession.newBuilder();
        if (isNotNull(sessionSuccess.adid)) {
            sessionBuilder.setAdid(sessionSuccess.adid);
        }
        if (isNotNull(sessionSuccess.message)) {
            sessionBuilder.setMessage(sessionSuccess.message);
        }
        if (isNotNull(sessionSuccess.timestamp)) {
            sessionBuilder.setTimestamp(sessionSuccess.timestamp);
        }
        if (isNotNull(sessionSuccess.jsonResponse)) {
            sessionBuilder.setJsonResponse(sessionSuccess.jsonResponse.toString());
        }
        return sessionBuilder.build();
    }

    /**
     * Converts in the other direction, from a Unity request to the SDK object. The enabled flag
     * goes to the constructor, then every granular option and every partner sharing setting is
     * added in list order from its three var fields. Empty lists add nothing.
     */
    public static AdjustThirdPartySharing buildAdjustThirdPartySharing(ReqThirdAdjustDataOuterClass.AdjustThirdPartySharing thirdPartySharing) {
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(thirdPartySharing.getIsEnabled());

        for (ReqThirdAdjustDataOuterClass.GranularOption granularOption : thirdPartySharing.getGranularOptionsList()) {
            adjustThirdPartySharing.addGranularOption(granularOption.getVar1(), granularOption.getVar2(), granularOption.getVar3());
        }

        for (ReqThirdAdjustDataOuterClass.PartnerSharingSetting partnerSharingSetting : thirdPartySharing.getPartnerSharingSettingsList()) {
            adjustThirdPartySharing.addPartnerSharingSetting(partnerSharingSetting.getVar1(), partnerSharingSetting.getVar2(), partnerSharingSetting.getVar3());
        }

        return adjustThirdPartySharing;
    }

    /**
     * Strings count as present only when they are non-null and non-empty, as judged by
     * TextUtils.isEmpty. Every other type, including maps, lists and boxed numbers, is present
     * whenever it is non-null, so an empty map or the number 0 still passes.
     */
    private static boolean isNotNull(Object object) {
        if (object instanceof String) {
            return !TextUtils.isEmpty((String) object);
        }
        return object != null;
    }

    /**
     * Starts from Login, so any send type without a case, such as an unrecognized value, is
     * treated as a login email.
     */
    public static EmailType buildEmailType(EmailSendTypeOuterClass.EmailSendType phoneSendType) {
        EmailType emailType = EmailType.Login;
        switch (phoneSendType) {
            case EmailLogin:
                emailType = EmailType.Login;
                break;
            case EmailBind:
                emailType = EmailType.Bind;
                break;
            case EmailChangeBindBefore:
                emailType = EmailType.Change_Bind_Before;
                break;
            case EmailChangeBind:
                emailType = EmailType.Change_Bind;
                break;
            case EmailUnBind:
                emailType = EmailType.Un_Bind;
                break;
        }
        return emailType;
    }

    /**
     * Merges the request's two extra maps into one map. getExtra() is copied after getExtraMap(),
     * so on a shared key its value wins: key "lv" mapped to "a" in extraMap and to "b" in extra
     * ends as "b". The remaining fields are copied without checks.
     */
    public static EventParams buildEventParams(ReqReportOldDataOuterClass.ReqReportOldData reportOldData) {
        Map<String, Object> extrasMap = new HashMap<>();
        if (reportOldData.getExtraMap() != null) {
            extrasMap.putAll(reportOldData.getExtraMap());
        }
        if (reportOldData.getExtra() != null) {
            extrasMap.putAll(reportOldData.getExtra());
        }
        return new EventParams.Builder()
                .action(reportOldData.getAction())
                .serverId(reportOldData.getServerId())
                .userId(reportOldData.getUserId())
                .roleId(reportOldData.getRoleId())
                .roleName(reportOldData.getRoleName())
                .roleLevel(reportOldData.getRoleLevel())
                .extras(extrasMap)
                .build();
    }

    /**
     * Copies the request's server, role and account fields straight into a GameData builder; the
     * request's level field feeds roleLevel. No field is checked, so protobuf defaults pass
     * through unchanged.
     */
    public static GameData buildGameData(ReqReportThinkingOldDataOuterClass.ReqReportThinkingOldData thinkingEventData) {
        GameData.GameDataBuilder gameDataBuilder = GameData.GameDataBuilder.aGameData()
                .serverId(thinkingEventData.getServerId())
                .serverName(thinkingEventData.getServerName())
                .roleId(thinkingEventData.getRoleId())
                .roleName(thinkingEventData.getRoleName())
                .roleLevel(thinkingEventData.getLevel())
                .vipLevel(thinkingEventData.getVipLevel())
                .totalRevenue(thinkingEventData.getTotalRevenue())
                .gameUserId(thinkingEventData.getGameUserId())
                .loginId(thinkingEventData.getLoginId());
        return gameDataBuilder.build();
    }

    /**
     * 合并 Map
     */
    public static Map<String, Object> buildMap(Map<String, String> stringMap, Map<String, Integer> intMap, Map<String, Long> longMap, Map<String, Boolean> booleanMap, Map<String, Double> doubleMap) {
        // Merges the five typed maps into one Object-valued map in the order string, int, long,
        // boolean, double. A later map overwrites an earlier one on the same key, so "lv" mapped
        // to 3 in intMap and to 5L in longMap ends as 5L. Null maps are skipped, and the result is
        // always a new HashMap.
        Map<String, Object> map = new HashMap<>();
        if (isNotNull(stringMap)) {
            map.putAll(stringMap);
        }
        if (isNotNull(intMap)) {
            map.putAll(intMap);
        }
        if (isNotNull(longMap)) {
            map.putAll(longMap);
        }
        if (isNotNull(booleanMap)) {
            map.putAll(booleanMap);
        }
        if (isNotNull(doubleMap)) {
            map.putAll(doubleMap);
        }
        return map;
    }

    /**
     * java.list=>pb.list
     */
    public static List<ProductDetailOuterClass.ProductDetail> buildProductDetails(List<ProductDetail> productDetailList) {
        // Always returns a new list. A null input gives an empty list rather than null; otherwise
        // the result holds one ProductDetail message per input element, in the same order.
        List<ProductDetailOuterClass.ProductDetail> protoList = new ArrayList<>();
        if (!isNotNull(productDetailList)) {
            return protoList;
        }
        ProductDetailOuterClass.ProductDetail.Builder builder;
        for (ProductDetail productDetail : productDetailList) {
            // A fresh builder per element keeps fields from carrying over between products. Each
            // getter's value is copied only when isNotNull passes, so a null or empty value leaves
            // that field at its default.
            builder = ProductDetailOuterClass.ProductDetail.newBuilder();
            if (isNotNull(productDetail.getProductId())) {
                builder.setProductId(productDetail.getProductId());
            }
            if (isNotNull(productDetail.getType())) {
                builder.setType(productDetail.getType());
            }
            if (isNotNull(productDetail.getLocalePrice())) {
                builder.setLocalePrice(productDetail.getLocalePrice());
            }
            if (isNotNull(productDetail.getAmount())) {
                builder.setAmount(productDetail.getAmount());
            }
            if (isNotNull(productDetail.getCountryCode())) {
                builder.setCountryCode(productDetail.getCountryCode());
            }
            if (isNotNull(productDetail.getLocalCurrencySymbol())) {
                builder.setLocalCurrencySymbol(productDetail.getLocalCurrencySymbol());
            }
            if (isNotNull(productDetail.getName())) {
                builder.setName(productDetail.getName());
            }
            if (isNotNull(productDetail.getProductType())) {
                builder.setProductType(productDetail.getProductType());
            }
            protoList.add(builder.build());
        }
        return protoList;
    }

    /**
     * Starts from FIREBASE, which also covers any push platform value without a case.
     */
    public static PushPlatform buildPushPlatform(ReqCustomerDataOuterClass.ReqCustomerData reqCustomerData) {
        PushPlatform pushPlatform = PushPlatform.FIREBASE;
        switch (reqCustomerData.getPushPlatform()) {
            case APNS:
                pushPlatform = PushPlatform.APNS;
                break;
            case FIREBASE:
                pushPlatform = PushPlatform.FIREBASE;
                break;
            case JPUSH:
                pushPlatform = PushPlatform.JPUSH;
                break;
            case GETUI:
                pushPlatform = PushPlatform.GETUI;
                break;
            default:
        }
        return pushPlatform;
    }

    //////////////////////////////////////////////////////////////////////////////// to Unity

    public static RestLoginDataOuterClass.RestLoginData sdkUserData2Unity(UserInfo userInfo) {
        UnityPluginLog.d(" 数据转换 sdkUserData2Unity:");
        RestLoginDataOuterClass.RestLoginData.Builder builder = RestLoginDataOuterClass.RestLoginData.newBuilder();
        // A null userInfo yields a RestLoginData with no user info set rather than an error, so
        // Unity receives an empty login result.
        if (userInfo != null) {
            UnityPluginLog.d(" 数据转换 sdkUserData2Unity userInfo:"+userInfo.toString());
            //登录回调
            UserDataOuterClass.UserData.Builder userData = UserDataOuterClass.UserData.newBuilder();

            // The SDK reports a new user as the integer 1; any other value maps to false.
            userData.setIsNewUser(userInfo.getIsNewUser() == 1)
                    .setVisitor(userInfo.isTrial());

            if (isNotNull(userInfo.getOpenInfo())) {
                userData.setOpenInfo(userInfo.getOpenInfo());
            }

            if (isNotNull(userInfo.getSession())) {
                userData.setSession(userInfo.getSession());
            }

            if (isNotNull(userInfo.getUserId())) {
                userData.setUserId(userInfo.getUserId());
            }

            if (isNotNull(userInfo.getExtra())) {
                userData.setExtra(userInfo.getExtra());
            }

            if (isNotNull(userInfo.getEmail())) {
                userData.setEmail(userInfo.getEmail());
            }

            // getUserTypeList is parsed as a single integer for userType, falling back to 0 when
            // it does not parse. getUserList, below, is split on commas into userTypeList, so
            // "1,3" becomes ["1", "3"].
            if (isNotNull(userInfo.getUserTypeList())) {
                userData.setUserType(ParseUtils.stringToInt(userInfo.getUserTypeList(), 0));
            }

            if (isNotNull(userInfo.getUserList())) {
                userData.addAllUserTypeList(Arrays.asList(userInfo.getUserList().split(",")));
            }

            // The bind list is parsed as a JSON array of objects, and each object is sent as its
            // JSON text. The list is added only after every element converts, so a malformed
            // string or a non-object element adds no entries at all. In that case the exception is
            // printed and the rest of the login data is still sent.
            if (isNotNull(userInfo.getBindUserList())) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(userInfo.getBindUserList());
                    List<String> jsonStrArr = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonStrArr.add(jsonArray.getJSONObject(i).toString());
                    }
                    userData.addAllBindUserList(jsonStrArr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            builder.setUserInfo(userData.build());
        }
        return builder.build();
    }


    /**
     * Copies a Unity pay request into the SDK's PayParams. Apart from serverId, googlePayType and
     * platformConstants, every field is assigned as it arrives, with no checks.
     */
    public static PayParams unityPayData2Sdk(ReqPayDataOuterClass.ReqPayData payData) {
        PayParams payParams = new PayParams();
        // An empty or non-numeric server id falls back to 0, the same fallback used for userType.
        payParams.serverId = ParseUtils.stringToInt(payData.getServerId(), 0);
        payParams.userId = payData.getUserId();
        payParams.roleId = payData.getRoleId();
        payParams.money = payData.getMoney();
        payParams.orderItem = payData.getOrderItem();
        payParams.orderNo = payData.getOrderNo();
        payParams.orderSign = payData.getOrderSign();
        payParams.developerPayload = payData.getDeveloperPayload();
        payParams.currencyType = payData.getCurrencyType();
        payParams.productId = payData.getProductId();
        payParams.productName = payData.getProductName();
        payParams.desc = payData.getProductDesc();
        payParams.roleName = payData.getRoleName();
        payParams.roleLevel = payData.getRoleLevel();
        payParams.payNotifyUrl = payData.getPayNotifyUrl();
        // 2: subscription, 1: one-time purchase
        switch (payData.getPayType()) {
            case SKU_TYPE_SUBS:
                payParams.googlePayType = 2;
                break;
            default:
                payParams.googlePayType = 1;
                break;
        }
        payParams.extParams = payData.getExtParams();
        // Only Huawei selects PlatformConstants.Huawei; every other platform type falls back to
        // GOOGLE.
        switch (payData.getPlatformType()) {
            case Huawei:
                payParams.platformConstants = PlatformConstants.Huawei;
                break;
            default:
                payParams.platformConstants = PlatformConstants.GOOGLE;
                break;
        }
        return payParams;
    }
}
