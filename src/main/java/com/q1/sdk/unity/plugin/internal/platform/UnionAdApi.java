/*
 * Receives ad requests from Unity as packed protobuf messages, converts them to SDK ad parameters,
 * and starts a load, a show or a load-and-show through Q1PlatformSDK. All three public entry
 * points follow the same steps: unpack a ReqUnionAdParamData, map its ad type and platform through
 * the two private converters, and call the SDK only when both mappings succeed. Each call gets a
 * fresh DefaultAdCallback tied to its own event code. That callback turns load and show state
 * changes into RestAdStateInfoData and sends the bytes back to Unity through UnityManager.
 */
package com.q1.sdk.unity.plugin.internal.platform;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ad.AdPlatform;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.unity.UnityMessageResult;
import com.q1.sdk.unity.internal.data.Event;
import com.q1.sdk.unity.internal.data.ReqUnionAdParamDataOuterClass;
import com.q1.sdk.unity.internal.data.RestAdStateInfoDataOuterClass;
import com.q1.sdk.unity.plugin.UnityManager;
import com.q1.sdk.unity.plugin.utils.log.UnityPluginLog;

public class UnionAdApi {

    /**
     * Unpacks the request and asks the SDK only to load the ad; unlike the two show paths, it
     * passes no extra info. If the payload is not a ReqUnionAdParamData, unpack throws
     * InvalidProtocolBufferException to the caller before anything is logged.
     */
    public static void loadAd(UnityMessageResult.Result result) throws InvalidProtocolBufferException {
        ReqUnionAdParamDataOuterClass.ReqUnionAdParamData unionAdParamData = result.getResultData().unpack(ReqUnionAdParamDataOuterClass.ReqUnionAdParamData.class);
        UnionAdParam.AdType loadAdType = getUnionAdType(unionAdParamData);
        AdPlatform adPlatform = getAdPlatform(unionAdParamData);
        // A null from either converter means the request carried a type or platform with no
        // mapping. In that case nothing reaches the SDK, and only an error log records the two
        // values.
        if (loadAdType != null && adPlatform != null) {
            Q1PlatformSDK.loadAd(new UnionAdParam(loadAdType, unionAdParamData.getAdPosId(), adPlatform),
                    getUnionAdCallback(Event.EventCode.X_01_00_04_00001));
        } else {
            UnityPluginLog.e("UnionAd loadAd fail，loadAdType is [" + loadAdType + "], adPlatform is [" + adPlatform + "]");
        }
    }

    /**
     * Follows the same flow as loadAd, but forwards the request's extra info. It also tags every
     * callback message with the load-and-show event code, so Unity can tell these results apart
     * from plain load or show results.
     */
    public static void loadAndShowAD(UnityMessageResult.Result result) throws InvalidProtocolBufferException  {
        ReqUnionAdParamDataOuterClass.ReqUnionAdParamData unionAdParamData = result.getResultData().unpack(ReqUnionAdParamDataOuterClass.ReqUnionAdParamData.class);
        UnionAdParam.AdType showAdType = getUnionAdType(unionAdParamData);
        AdPlatform adPlatform = getAdPlatform(unionAdParamData);
        if (showAdType != null && adPlatform != null) {
            UnionAdParam unionAdParam = new UnionAdParam(showAdType, unionAdParamData.getAdPosId(), adPlatform);
            unionAdParam.setExtraInfo(unionAdParamData.getExtraInfo());
            Q1PlatformSDK.loadAndShowAD(unionAdParam, getUnionAdCallback(Event.EventCode.X_01_00_04_00003));
        } else {
            UnityPluginLog.e("UnionAd loadAndShowAD fail，adType is [" + showAdType + "], adPlatform is [" + adPlatform + "]");
        }
    }

    /**
     * Shows an ad built with the same parameters as loadAndShowAD; its results come back under the
     * show event code.
     */
    public static void showAd(UnityMessageResult.Result result) throws InvalidProtocolBufferException  {
        ReqUnionAdParamDataOuterClass.ReqUnionAdParamData unionAdParamData = result.getResultData().unpack(ReqUnionAdParamDataOuterClass.ReqUnionAdParamData.class);
        UnionAdParam.AdType showAdType = getUnionAdType(unionAdParamData);
        AdPlatform adPlatform = getAdPlatform(unionAdParamData);
        if (showAdType != null && adPlatform != null) {
            UnionAdParam unionAdParam = new UnionAdParam(showAdType, unionAdParamData.getAdPosId(), adPlatform);
            unionAdParam.setExtraInfo(unionAdParamData.getExtraInfo());
            Q1PlatformSDK.showAd(unionAdParam, getUnionAdCallback(Event.EventCode.X_01_00_04_00002));
        } else {
            UnityPluginLog.e("UnionAd showAd fail，showAdType is [" + showAdType + "], adPlatform is [" + adPlatform + "]");
        }
    }

    /**
     * Maps the request's ad type constant to the SDK enum constant of the same name. Any value
     * without a case, such as an unrecognized one, is left as null, so the caller rejects the
     * request.
     */
    private static UnionAdParam.AdType getUnionAdType(ReqUnionAdParamDataOuterClass.ReqUnionAdParamData unionAdParamData) {
        UnionAdParam.AdType showAdType = null;
        switch (unionAdParamData.getAdType()) {
            case SplashAD:
                showAdType = UnionAdParam.AdType.SplashAD;
                break;
            case RewardVideoAD:
                showAdType = UnionAdParam.AdType.RewardVideoAD;
                break;
            case UnifiedInterstitiallFullScreenAD:
                showAdType = UnionAdParam.AdType.UnifiedInterstitiallFullScreenAD;
                break;
            case UnifiedInterstitiallAD:
                showAdType = UnionAdParam.AdType.UnifiedInterstitiallAD;
                break;
            case BannerAD:
                showAdType = UnionAdParam.AdType.BannerAD;
                break;
            case NativeExpressAD:
                showAdType = UnionAdParam.AdType.NativeExpressAD;
                break;
            case InteractiveAD:
                showAdType = UnionAdParam.AdType.InteractiveAD;
                break;
            default:
        }
        return showAdType;
    }

    /**
     * Only Ad_GDT and Ad_GROMORE are mapped; every other platform value yields null and stops the
     * request in the caller.
     */
    private static AdPlatform getAdPlatform(ReqUnionAdParamDataOuterClass.ReqUnionAdParamData unionAdParamData) {
        AdPlatform adPlatform = null;
        switch (unionAdParamData.getAdPlatform()) {
            case Ad_GDT:
                adPlatform = AdPlatform.Ad_GDT;
                break;
            case Ad_GROMORE:
                adPlatform = AdPlatform.Ad_GROMORE;
                break;
            default:
        }
        return adPlatform;
    }

    /**
     * Builds a new callback per request that captures eventCode. Both handlers build a
     * RestAdStateInfoData, wrap it with UnityManager.buildResult, frame it with buildBase under
     * that event code, and send the serialized bytes to Unity.
     */
    private static DefaultAdCallback getUnionAdCallback(final Event.EventCode eventCode) {
        return new DefaultAdCallback() {
            @Override
            public void onLoadResult(AdStateInfo adStateInfo) {
                // A null or empty SDK message is replaced by an empty string, because protobuf
                // builder setters reject null. The load state collapses to two values: ON_LOAD
                // stays ON_LOAD, and any other state, including null, becomes ON_LOAD_ERROR.
                RestAdStateInfoDataOuterClass.RestAdStateInfoData adStateInfoData = RestAdStateInfoDataOuterClass.RestAdStateInfoData.newBuilder()
                        .setAdPosId(adStateInfo.getAdPosId())
                        .setMsg(TextUtils.isEmpty(adStateInfo.getMsg()) ? "" : adStateInfo.getMsg())
                        .setAdState(AdStateInfo.AdLoadState.ON_LOAD.equals(adStateInfo.getAdLoadState()) ? RestAdStateInfoDataOuterClass.AdState.ON_LOAD : RestAdStateInfoDataOuterClass.AdState.ON_LOAD_ERROR)
                        .build();
                UnityMessageResult.Result unityResult = UnityManager.buildResult(adStateInfoData);
                byte[] data = UnityManager.buildBase(eventCode, unityResult).toByteArray();
                UnityManager.sendUnity(data);
            }

            @Override
            public void onShowStateChange(AdStateInfo adStateInfo) {
                // Starts as ON_SHOW_ERROR, so a show state without a case below is reported to
                // Unity as a show error. Each listed state maps one to one by name.
                RestAdStateInfoDataOuterClass.AdState adState = RestAdStateInfoDataOuterClass.AdState.ON_SHOW_ERROR;
                switch (adStateInfo.getAdShowState()) {
                    case ON_SHOW:
                        adState = RestAdStateInfoDataOuterClass.AdState.ON_SHOW;
                        break;
                    case ON_ERROR:
                        adState = RestAdStateInfoDataOuterClass.AdState.ON_SHOW_ERROR;
                        break;
                    case ON_EXPOSE:
                        adState = RestAdStateInfoDataOuterClass.AdState.ON_EXPOSE;
                        break;
                    case ON_REWARD:
                        adState = RestAdStateInfoDataOuterClass.AdState.ON_REWARD;
                        break;
                    case ON_CLICK:
                        adState = RestAdStateInfoDataOuterClass.AdState.ON_CLICK;
                        break;
                    case ON_COMPLAIN:
                        adState = RestAdStateInfoDataOuterClass.AdState.ON_COMPLAIN;
                        break;
                    case ON_CLOSE:
                        adState = RestAdStateInfoDataOuterClass.AdState.ON_CLOSE;
                        break;
                    default:
                }
                RestAdStateInfoDataOuterClass.RestAdStateInfoData adStateInfoData = RestAdStateInfoDataOuterClass.RestAdStateInfoData.newBuilder()
                        .setAdPosId(adStateInfo.getAdPosId())
                        .setMsg(TextUtils.isEmpty(adStateInfo.getMsg()) ? "" : adStateInfo.getMsg())
                        .setAdState(adState)
                        .build();
                UnityMessageResult.Result unityResult = UnityManager.buildResult(adStateInfoData);
                byte[] data = UnityManager.buildBase(eventCode, unityResult).toByteArray();
                UnityManager.sendUnity(data);
            }
        };
    }
}
