/*
 * Shows one menu entry as a banner holding a single image, with an optional title, and routes taps
 * on it. A tap opens a new UserCommunityMenuFragment filled with the parsed sub-items when a host
 * fragment exists and the entry has sub-items. Otherwise it opens a URL through AppRouter,
 * preferring the first text entry's URL over the entry's own. The host fragment is supplied once
 * in the constructor and is used by both navigation paths.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.http.AppRouter;
import com.q1.sdk.user.ui.fragment.UserCommunityMenuFragment;
import com.q1.sdk.user.ui.weight.banner.Banner;
import com.q1.sdk.user.ui.weight.banner.BannerAdapter;
import com.q1.sdk.user.utils.Q1JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    private Banner mBanner;
    private TextView mTitleTv;

    /**
     * Host used for navigation. When it is null, a tap never takes the sub-menu path and always
     * falls through to the URL branch.
     */
    private BaseFragment mUserCommunityMenuFragment;

    public ImageViewHolder(View view, BaseFragment userCommunityMenuFragment) {
        super(view);
        this.mUserCommunityMenuFragment = userCommunityMenuFragment;
        initView(view);
    }

    private void initView(View view) {
        mBanner = (Banner) view.findViewById(R.id.banner);
        mTitleTv = view.findViewById(R.id.tv_title);
    }

    /**
     * A null entry leaves the banner and title as they were. Otherwise each call builds a fresh
     * adapter and click listener for this entry.
     */
    public void updateImage(UserCenterMenuEntity.MenuEntryBean.SubItemsBean items) {
        if (items == null) {
            return;
        }
        final String finalUrl = items.getUrl();
        String title = items.getTitle();
        final String image = items.getIcon();
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        // The banner always gets exactly one item, the entry's icon, even when that icon is empty.
        List<String> images = new ArrayList<>();
        images.add(image);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "xxxxxxxxxxxupdateImage:" + image);
        // bindTips is left empty, so no tip text is written. Each image is loaded by URL into its
        // icon view.
        BannerAdapter<String> bannerAdapter = new BannerAdapter<String>(images) {
            @Override
            public void bindTips(TextView tv, String tips) {

            }

            @Override
            public void bindImage(ImageView iconIv, ImageView downIv, TextView tipsTv, String url) {
                ImageLoaderManager.getInstance().displayImageForView(iconIv, url);
            }
        };
        mBanner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                // The URL starts as the entry's own URL, captured when updateImage ran.
                String url = finalUrl;
                if (mUserCommunityMenuFragment != null && items.getSubItems() != null && items.getSubItems().size() > 0) {
                    UserCommunityMenuFragment fragment = new UserCommunityMenuFragment();
                    // The new fragment is pushed with nextFragment first, and only then given its
                    // sub-item list.
                    mUserCommunityMenuFragment.nextFragment(fragment);
                    fragment.updateData(Q1JsonUtils.jsonStringConvertToList(items.getSubItems()));

                } else {
                    List<UserCenterMenuEntity.MenuEntryBean.TextListBean> textListBeans = items.getTextList();
                    if (textListBeans != null && textListBeans.size() > 0) {
                        // Example: entry URL "a" with a first text URL of "b" opens "b". If the
                        // first text URL is empty, "a" opens instead.
                        String textListUrl = textListBeans.get(0).getUrl();
                        if (!TextUtils.isEmpty(textListUrl)) {
                            url = textListUrl;
                        }
                    }
                    // When both URLs are empty, the tap is only logged.
                    if (!TextUtils.isEmpty(url)) {
                        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "跳转url  = " + url);
                        AppRouter.startUrl(mUserCommunityMenuFragment, url);
                    } else {
                        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "跳转url  = null");
                    }
                }


            }

            @Override
            public void onDownItemClick(int position) {

            }

            @Override
            public void onIconItemClick(int position) {

            }
        });

        // The adapter is set before notifyDataHasChanged, so the banner refreshes against this
        // entry's single image.
        mBanner.setBannerAdapter(bannerAdapter);
        mBanner.notifyDataHasChanged();
    }
}
