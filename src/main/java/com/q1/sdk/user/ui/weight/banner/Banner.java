/*
 * Image carousel: a ViewPager fills the frame and a BannerAdapter supplies the data. Nothing shows
 * until notifyDataHasChanged installs a PagerAdapter. That PagerAdapter inflates one item per
 * entry, binds its image through bindImage and reports taps by position to the listener. The
 * adapter and listener are read only when pages are built or tapped, so they can be set in any
 * order.
 */
package com.q1.sdk.user.ui.weight.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.q1.sdk.user.R;

/**
 * 轮播图:一页一项(q1_user_banner_item),点击一页回调 onBannerItemClick
 */
public class Banner extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);

        void onDownItemClick(int position);

        void onIconItemClick(int position);
    }

    private final ViewPager mViewPager;
    private BannerAdapter mBannerAdapter;
    private OnBannerItemClickListener mListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        // Does not refresh the pager; call notifyDataHasChanged afterwards.
        mBannerAdapter = adapter;
    }

    public void notifyDataHasChanged() {
        // Each call installs a fresh PagerAdapter, so the pager drops its pages and rebuilds them
        // from the current data.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read on every call, so a null adapter gives an empty pager.
                return mBannerAdapter == null ? 0 : mBannerAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem.
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                // Only reached for positions below getCount, so mBannerAdapter is not null here.
                View item = LayoutInflater.from(getContext()).inflate(R.layout.q1_user_banner_item, container, false);
                ImageView iconIv = item.findViewById(R.id.iv_banner);
                // 条目布局只有图片,没有下方图标和文字
                mBannerAdapter.bindImage(iconIv, null, null, mBannerAdapter.getItem(position));
                // position is captured per page, so each tap reports the page that view was built
                // for.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onBannerItemClick(position);
                        }
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
