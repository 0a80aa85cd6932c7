/*
 * Hosts a vertical nested list of menu sub-items under an optional title. initView sets the list
 * up once per holder with a linear layout, a divider, fixed size, nested scrolling turned off and
 * a private view pool. updateDatabase then only swaps the title and the adapter data. A tap on an
 * item first stores its id in SpUtils under "q1_onItemId", which SingleViewHolder reads back. It
 * then either pushes a new UserCommunityMenuFragment for an item with sub-items, or opens a URL
 * through AppRouter.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ItemLineDecoration;
import com.q1.sdk.user.adapter.SingleAdapter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.http.AppRouter;
import com.q1.sdk.user.ui.fragment.UserCommunityMenuFragment;
import com.q1.sdk.user.utils.Q1JsonUtils;

import java.util.List;

public class SingleListViewHolder extends RecyclerView.ViewHolder {
    private String TAG = "SingleViewHolder";
    private RecyclerView mRecyclerView;
    private SingleAdapter mColumnAdapter;
    private TextView mTitleTv;
    /**
     * Host fragment passed to nextFragment and AppRouter. When it is null, the sub-menu path is
     * skipped.
     */
    private BaseFragment mUserCommunityMenuFragment;

    public SingleListViewHolder(View itemView, BaseFragment userCommunityMenuFragment) {
        super(itemView);
        this.mUserCommunityMenuFragment = userCommunityMenuFragment;
        initView(itemView);
    }

    private void initView(View view) {
        Context context = view.getContext();
        mRecyclerView = view.findViewById(R.id.recycler_column);
        mTitleTv = view.findViewById(R.id.tv_title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ItemLineDecoration itemDecoration = new ItemLineDecoration(context, LinearLayoutManager.VERTICAL);
        // The divider uses the land_wallet_item_line drawable instead of the decoration's default.
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.land_wallet_item_line));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setHasFixedSize(true);
        // Scrolling is left to the enclosing scrolling container instead of this inner list.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Up to 200 off-screen item views are kept and reused without being rebound.
        mRecyclerView.setItemViewCacheSize(200);
        // This pool is not shared with other lists. View type 0 keeps at most 10 recycled views in
        // it.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 10);
        mRecyclerView.setRecycledViewPool(pool);
        mColumnAdapter = new SingleAdapter();
        mRecyclerView.setAdapter(mColumnAdapter);
        mColumnAdapter.setOnRecyclerViewListener(new SingleAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean data) {
                // A tap with no data does nothing and stores no id.
                if (data == null) {
                    return;
                }
                String url = data.getUrl();
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, ":onItemClick" + data.getTitle()+data.getItemId());
                // The id is saved before branching, so it is stored even when the tap ends up
                // opening nothing.
                SpUtils.putString("q1_onItemId", data.getItemId());
                // The sub-menu path needs both a host fragment and a non-empty sub-item list.
                // Otherwise the URL path runs.
                if (mUserCommunityMenuFragment != null&&data.getSubItems() != null && data.getSubItems().size() > 0) {
                    UserCommunityMenuFragment fragment = new UserCommunityMenuFragment();
                    mUserCommunityMenuFragment.nextFragment(fragment);
                    fragment.updateData(Q1JsonUtils.jsonStringConvertToList(data.getSubItems()));

                } else {
                    List<UserCenterMenuEntity.MenuEntryBean.TextListBean> textListBeans = data.getTextList();
                    if (textListBeans != null && textListBeans.size() > 0) {
                        // A non-empty URL on the first text entry overrides the item's own URL.
                        // Example: item "a" with text URL "b" opens "b".
                        String textListUrl = textListBeans.get(0).getUrl();
                        if(!TextUtils.isEmpty(textListUrl)){
                            url = textListUrl;
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "跳转url  = " + url);
                        AppRouter.startUrl(mUserCommunityMenuFragment, url);
                    } else {
                        Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "跳转url  = null");
                    }
                }


            }
        });
    }

    /**
     * The title view is hidden when the title is empty. The list is handed straight to the
     * adapter.
     */
    public void updateDatabase(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> list, String title) {

        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        mColumnAdapter.setData(list);
    }

}
