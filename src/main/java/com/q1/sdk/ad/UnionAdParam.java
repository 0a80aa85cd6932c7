package com.q1.sdk.ad;

/**
 * One union ad request: the ad type, the ad position id given by the ad network and the network.
 * extraInfo is passed to the network when the ad is shown.
 */
public class UnionAdParam {

    public enum AdType {
        SplashAD,
        RewardVideoAD,
        UnifiedInterstitiallFullScreenAD,
        UnifiedInterstitiallAD,
        BannerAD,
        NativeExpressAD,
        InteractiveAD
    }

    private final AdType adType;
    private final String adPosId;
    private final AdPlatform adPlatform;
    private String extraInfo;

    public UnionAdParam(AdType adType, String adPosId, AdPlatform adPlatform) {
        this.adType = adType;
        this.adPosId = adPosId;
        this.adPlatform = adPlatform;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
