/*
 * Shows a titled section holding a nested grid of ColumnAdapter items. The grid has 4 columns, but
 * in landscape the count becomes the stored "q1_viewWidth" divided by one item's measured width
 * plus two q1_dp_10 margins. A click on an item that has sub-items pushes a new
 * UserCommunityMenuFragment with them. Otherwise a non-empty url from its first text entry
 * replaces the item's own url, and AppRouter opens the result. updateDatabase sets the title and
 * the adapter data on each bind.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ColumnAdapter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.http.AppRouter;
import com.q1.sdk.user.ui.fragment.UserCommunityMenuFragment;
import com.q1.sdk.user.utils.Q1JsonUtils;
import com.q1.sdk.utils.DimensionUtils;

import java.util.List;

/**
 * Describe: 二级菜单里面的recyclerview viewholder
 */
public class ColumnRecyclerViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView mRecyclerView;
    private ColumnAdapter mColumnAdapter;
    private TextView mTitleTv ;
    private BaseFragment mUserCommunityMenuFragment;
    int spanCount = 4;
    public ColumnRecyclerViewHolder(View view, BaseFragment userCommunityMenuFragment) {
        super(view);
        this.mUserCommunityMenuFragment = userCommunityMenuFragment;
        initView(view);
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_column);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        // Starts with the default 4 columns, which portrait keeps and which also holds when no
        // fragment is given.
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), spanCount);
        mColumnAdapter = new ColumnAdapter();
        mRecyclerView.setAdapter(mColumnAdapter);
        if (null != mUserCommunityMenuFragment) {
            // Inflating with no parent and measuring UNSPECIFIED gives the item's natural width.
            View itemView = LayoutInflater.from(mUserCommunityMenuFragment.getActivity()).inflate(R.layout.q1_user_item_submenu_column_item, null);
            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int viewWidth = itemView.getMeasuredWidth();
            viewWidth += mUserCommunityMenuFragment.getActivity().getResources().getDimensionPixelSize(DimensionUtils.getResourceId("q1_dp_10")) * 2;
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"xxxxxxxxx colnum:" + viewWidth);

            if (mUserCommunityMenuFragment.getActivity().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                // A missing stored width gives 0, and 0 / viewWidth is 0, which max raises to 1.
                // Width 1000 and viewWidth 220 give 1000 / 220 = 4 columns, since integer division
                // drops the remainder.
                int width = SpUtils.getInt("q1_viewWidth",0);
                // Skips the division when the measured width is 0, leaving 4 columns.
                if (viewWidth > 0) {
                    spanCount = Math.max(1, width / viewWidth);
                }
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,width + "xxxxxxxxx colnum:" + spanCount + "ViewWidth()" + viewWidth);
                //横屏时按可用宽度计算列数
                manager.setSpanCount(spanCount);
            }
        }

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen item views attached, and the private pool holds at most 10
        // recycled views of type 0.
        mRecyclerView.setItemViewCacheSize(200);// 设置RecyclerView的缓存的个数
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();// 设置RecyclerView缓存的对象池
        pool.setMaxRecycledViews(0, 10);
        mRecyclerView.setRecycledViewPool(pool);

        mColumnAdapter.setOnRecyclerViewListener(new ColumnAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean data) {
                // The item's own url is the fallback when the text list gives none.
                String url = data.getUrl();
                //二级菜单
                if (null != mUserCommunityMenuFragment &&
                        data.getSubItems() != null && data.getSubItems().size() > 0) {
                    UserCommunityMenuFragment fragment = new UserCommunityMenuFragment();
                    ColumnRecyclerViewHolder.this.mUserCommunityMenuFragment.nextFragment(fragment);
                    fragment.updateData(Q1JsonUtils.jsonStringConvertToList(data.getSubItems()));
                    return;
                } else {
                    //直接是Url 跳转页面
                    List<UserCenterMenuEntity.MenuEntryBean.TextListBean> textListBeans = data.getTextList();
                    // Only the first text entry is consulted, and its url wins only if non-empty.
                    if (textListBeans != null && textListBeans.size() > 0) {
                        String url1 = textListBeans.get(0).getUrl();
                        if (!TextUtils.isEmpty(url1)) {
                            url = url1;
                        }
                    }
                    // With no url at all the click is only logged as a warning.
                    if (!TextUtils.isEmpty(url)) {
                        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"跳转url  = "+ url);
                        AppRouter.startUrl(mUserCommunityMenuFragment, url);
                    } else {
                        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER,"跳转url  = null");
                    }
                }
            }
        });
    }

    /**
     * 填充数据
     * @param data
     * @param title
     */
    public void updateDatabase(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> data, String title) {
        //标题为空时不显示Title
        if (!TextUtils.isEmpty(title)) {
            // An empty title hides the title view with GONE, so it takes no space.
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        mColumnAdapter.setData(data);
    }
}
