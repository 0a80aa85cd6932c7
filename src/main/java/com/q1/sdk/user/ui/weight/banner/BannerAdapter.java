/*
 * Holds the items for Banner and leaves binding to subclasses. A null list becomes empty, giving a
 * count of zero.
 */
package com.q1.sdk.user.ui.weight.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 的数据:每一项绑定到一页的图片和说明文字
 */
public abstract class BannerAdapter<T> {

    private final List<T> mDataList;

    public BannerAdapter(List<T> dataList) {
        // The given list is kept, not copied, so later changes to it show up in getCount and
        // getItem.
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public int getCount() {
        return mDataList.size();
    }

    public T getItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
        return mDataList.get(position);
    }

    public abstract void bindTips(TextView tv, T t);

    public abstract void bindImage(ImageView iconIv, ImageView downIv, TextView tipsTv, T t);
}
