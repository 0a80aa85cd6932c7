package com.q1.common.crop;

/**
 * 裁剪图片或裁剪框变化后的回调
 */
public interface ViewChangeCallBack {
    void onChange();
}
