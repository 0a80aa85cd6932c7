/*
 * Shows one large image whose click either opens a url or opens a new menu page with the stored
 * sub-items. updateImage supplies the image path, the url and the sub-items, and the click
 * listener set up in initView reads them when tapped.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.http.AppRouter;
import com.q1.sdk.user.ui.fragment.UserCommunityMenuFragment;
import com.q1.sdk.user.utils.Q1JsonUtils;

import java.util.List;

public class BigImageViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    private String url;
    private BaseFragment mFragment ;
    private List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> mSubItemsBeans ;
    public BigImageViewHolder(View view, BaseFragment fragment) {
        super(view);
        mFragment = fragment;
        initView(view);
    }

    /**
     *  初始化
     * @param view
     */
    private void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_big_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转url
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "mSubItemsBeans:" + mSubItemsBeans);
                // A non-empty url takes priority over the sub-items.
                if (!TextUtils.isEmpty(url)) {
                    AppRouter.startUrl(mFragment, url);
                } else if (mFragment != null && mSubItemsBeans != null && mSubItemsBeans.size() > 0) {
                    UserCommunityMenuFragment fragment = new UserCommunityMenuFragment();
                    mFragment.nextFragment(fragment);
                    fragment.updateData(Q1JsonUtils.jsonStringConvertToList(mSubItemsBeans));
                }

            }
        });
    }

    /**
     * 更新component
     *  @param data
     * @param iconPath
     * @param url
     */
    public void updateImage(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> data, String iconPath, String url) {
        // A null list keeps the sub-items from an earlier call, so they can carry over to a later
        // bind.
        if (data != null) {
            mSubItemsBeans = data;
        }
        ImageLoaderManager.getInstance().displayImageForView(imageView, iconPath);
        // The url is replaced on every call, even with null or empty, which moves clicks over to
        // the sub-item path.
        this.url = url;
    }

}
