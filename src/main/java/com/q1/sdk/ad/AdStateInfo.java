/*
 * The constructor used decides which state is set and leaves the other null, so a listener can
 * tell a load result from a show state by which getter is non-null. toString prints both states,
 * one of them as null.
 */
package com.q1.sdk.ad;

/**
 * One state of a union ad: a load result (adLoadState) or a show state (adShowState), with the
 * ad position id and the network's message.
 */
public class AdStateInfo {

    /**
     * States sent to onLoadResult.
     */
    public enum AdLoadState {
        ON_LOAD,
        ON_ERROR
    }

    /**
     * States sent to onShowStateChange; this ON_ERROR is a separate constant from
     * AdLoadState.ON_ERROR.
     */
    public enum AdShowState {
        ON_SHOW,
        ON_EXPOSE,
        ON_REWARD,
        ON_CLICK,
        ON_COMPLAIN,
        ON_CLOSE,
        ON_ERROR
    }

    private final String adPosId;
    private final String msg;
    private AdLoadState adLoadState;
    private AdShowState adShowState;

    public AdStateInfo(String adPosId, AdLoadState adLoadState, String msg) {
        this.adPosId = adPosId;
        this.adLoadState = adLoadState;
        this.msg = msg;
    }

    public AdStateInfo(String adPosId, AdShowState adShowState, String msg) {
        this.adPosId = adPosId;
        this.adShowState = adShowState;
        this.msg = msg;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getMsg() {
        return msg;
    }

    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    public AdShowState getAdShowState() {
        return adShowState;
    }

    @Override
    public String toString() {
        return "AdStateInfo{adPosId='" + adPosId + "', adLoadState=" + adLoadState + ", adShowState=" + adShowState
                + ", msg='" + msg + "'}";
    }
}
