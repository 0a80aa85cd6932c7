/*
 * Binds one menu row: its title, an optional icon, optional content text from the first text
 * entry, and the iv_second_pager image as an indicator. refreshView resets the content text and
 * hides the indicator before deciding anything. The indicator is turned on for a text URL or an
 * item URL, both checked only when getHasSubMenu() is 0. It is also turned on when at least one
 * sub-item parses from getSubItems(). updateView reads the item id stored by SingleListViewHolder
 * when an item is tapped, logs it, and then refreshes the row.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.utils.Q1JsonUtils;

import java.util.List;

/**
 * 带小标题的脑掉样式
 */
public class SingleViewHolder extends BaseItemViewHolder {

    private int position;
    private final TextView mTitleTv;
    private final TextView mContentTv;
    private final ImageView mIconIv;
    private final ImageView mSecondPagerIv;

    public SingleViewHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.tv_title);
        mContentTv = itemView.findViewById(R.id.tv_content);
        mIconIv = itemView.findViewById(R.id.iv_head_single_item);
        mSecondPagerIv = itemView.findViewById(R.id.iv_second_pager);
    }

    private void refreshView() {
        // The title is set unconditionally, so a null title shows as empty text.
        mTitleTv.setText(mData.getTitle());
        // The icon view is hidden whenever the icon is empty.
        if (!TextUtils.isEmpty(mData.getIcon())) {
            mIconIv.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImageForView(mIconIv, mData.getIcon());
        } else {
            mIconIv.setVisibility(View.GONE);
        }
        // Text and URLs are only read when getHasSubMenu() is 0. Only the first text entry is
        // used, and the content view is shown even when its text is empty.
        mContentTv.setText("");
        mSecondPagerIv.setVisibility(View.GONE);
        if (mData.getHasSubMenu() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "SingleViewHolder refreshView getTextList:" + mData.getTextList());
            List<UserCenterMenuEntity.MenuEntryBean.TextListBean> textListBeans = mData.getTextList();
            if (textListBeans != null && textListBeans.size() > 0) {
                if (textListBeans.get(0) != null) {
                    String text = textListBeans.get(0).getText();
                    String textUrl = textListBeans.get(0).getUrl();
                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "SingleViewHolder refreshView text:" + text);
                    // Empty text leaves the content at the "" set during the reset.
                    if (!TextUtils.isEmpty(text)) {
                        mContentTv.setText(text);
                    }
                    if (!TextUtils.isEmpty(textUrl)) {
                        mSecondPagerIv.setVisibility(View.VISIBLE);
                    }
                    mContentTv.setVisibility(View.VISIBLE);
                }
            }

            // Example: with getHasSubMenu() set to 1 and a URL present, this check is skipped. The
            // indicator then stays hidden unless sub-items parse.
            if (!TextUtils.isEmpty(mData.getUrl())) {
                mSecondPagerIv.setVisibility(View.VISIBLE);
            }
        }

        // Sub-items are parsed whatever the flag says. The arrow view is hidden first and only
        // made visible here when needed.
        List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> subItemsBeanList = Q1JsonUtils.jsonStringConvertToList(mData.getSubItems());
        // Both a null result and an empty parsed list leave the indicator as the earlier checks
        // set it.
        if (subItemsBeanList != null && subItemsBeanList.size() > 0) {
            mSecondPagerIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateView() {

        if (mData == null) {
            return;
        }
        // Holds the id of the item last tapped in SingleListViewHolder.
        String onItemId = SpUtils.getString("q1_onItemId");
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "SingleViewHolder refreshView updateView onItemId:"+onItemId+", mData.getItemId():"+mData.getItemId());
        if (!TextUtils.isEmpty(onItemId) && onItemId.equals(mData.getItemId())) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "SingleViewHolder refreshView updateView:" + mData.toString());
            refreshView();
        } else {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "SingleViewHolder 1refreshView updateView:" + mData.toString());
            refreshView();
        }
    }

}
