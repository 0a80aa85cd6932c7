/*
 * Stand-in for the Tencent GDT ad network SDK (see GDTAd): the states of one ad.
 */
package com.qq.e.ads;

public interface GDTAdListener {
    void onLoaded();

    void onLoadError(int code, String msg);

    void onShow();

    void onExpose();

    void onReward();

    void onClose();

    void onShowError(int code, String msg);
}
