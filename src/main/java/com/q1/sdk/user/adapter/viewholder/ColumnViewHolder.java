/*
 * Menu cell in the second-level grid that draws the bound bean's icon and title. It inherits the
 * text-list refresh and callback registration from BaseItemViewHolder.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.sdk.user.R;

/**
 * Describe: 二级菜单里面的item viewholder
 */
public class ColumnViewHolder extends BaseItemViewHolder {

    public TextView mNameTv;

    public ImageView mIconIv;
    /**
     * 下标
     */
    public int  position;


    /**
     * The super constructor also registers this holder for user-center state callbacks.
     */
    public ColumnViewHolder(View view) {
        super(view);
        mNameTv = (TextView) view.findViewById(R.id.tv_name_submenu_head);
        mIconIv = (ImageView) view.findViewById(R.id.iv_submenu_head);
    }


    /**
     * 更新component
     */
    @Override
    public void updateView() {
        // mData is null until updateDatabase runs, so nothing is drawn before the first bind.
        if (mData == null) {
            return;
        }
        ImageLoaderManager.getInstance().displayImageForView(mIconIv, mData.getIcon());
        mNameTv.setText(mData.getTitle());
    }

}
