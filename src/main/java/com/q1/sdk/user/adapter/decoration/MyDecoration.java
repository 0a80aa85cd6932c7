/*
 * Adds spacing around grid items: every item gets a bottom gap, and only items in the first or
 * second column of each row get left and right gaps. With spanCount 2 and spacing 20, position 0
 * gets left 20 and right 10, and position 1 gets left 10 and right 20.
 */
package com.q1.sdk.user.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {
    /**
     * 间距
     */
    private int spacing;
    /**
     * 一行自定义个数
     */
    private int spanCount;

    public MyDecoration(int spanCount, int spacing) {
        this.spacing = spacing;//通过传递参数获取间距
        this.spanCount  = spanCount;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置所有item底边的间距
        rect.bottom = spacing;
        // The position comes from the adapter, so the column is taken from position modulo
        // spanCount. Remainders of 2 or more keep only the bottom gap.
        int position = parent.getChildAdapterPosition(view) ;
        if (position % spanCount == 0) {//设置每行第一个距离左边的距离
            rect.left = spacing;
            rect.right = spacing / spanCount;
        } else if (position % spanCount == 1) {//设置每行第二个距离右边的距离
            rect.left = spacing / spanCount;
            rect.right = spacing;
        }
    }
}
