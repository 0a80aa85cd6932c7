/*
 * Shows the sub-items of one menu entry as a list. init sets up the RecyclerView with a text view
 * shown when the list is empty, and reads index, page, itemId and back from its arguments.
 * updateView then looks up the entry by itemId in UserCommunityRepository and fills mListData,
 * which the adapter shares through setData.
 */
package com.q1.sdk.user.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.UserCommunityRecyclerAdapter;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.UserCommunityRepository;
import com.q1.sdk.user.ui.weight.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 用户中心 menu
 */
public class UserCommunityMenuFragment extends BaseFragment {

  public static final String TAG = "UserCommunityMenuFragment";
  private EmptyRecyclerView mRecyclerview;
  private TextView mNullTv;
  private UserCommunityRecyclerAdapter mAdapter;
  /**
   * Shared with the adapter through setData; it is cleared and refilled in place rather than
   * replaced.
   */
  private List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> mListData = new ArrayList<>();
  private int mIndex = -1;
  private String mItemId;

  @Override
  public int getLayoutResId() {
    return R.layout.q1_user_fragment_user_community_menu;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    mRecyclerview = findViewById(R.id.list_view_menu);
    mNullTv = findViewById(R.id.tv_null);
    mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerview.setEmptyView(mNullTv);
    mAdapter = new UserCommunityRecyclerAdapter(getContext(), this);
    mAdapter.setData(mListData);
    mRecyclerview.setAdapter(mAdapter);
    mRecyclerview.setHasFixedSize(true);
    mRecyclerview.setNestedScrollingEnabled(false);
    // Keeps up to 200 off-screen item views cached, and a pool of at most 10 recycled views for
    // view type 0.
    mRecyclerview.setItemViewCacheSize(200);
    RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
    pool.setMaxRecycledViews(0, 10);
    mRecyclerview.setRecycledViewPool(pool);

    Bundle bundle = getArguments();
    if (bundle != null) {
      mIndex = bundle.getInt("index", -1);
      int page = bundle.getInt("page", -1);
      mItemId = bundle.getString("itemId", "");
      // The back button shows unless the caller passes false, as the dialog's tab bundles do.
      boolean shouldShow = bundle.getBoolean("back", true);
      shouldShowBack(shouldShow);
      setPageIndex(page);
    }
    updateView();
  }

  /**
   * 修改为subitem的数据
   */
  private void updateView() {
    mListData.clear();
    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCommunityMenuFragment updateView:" + mItemId);
    // With no itemId, the list stays empty and the empty view shows.
    if (!TextUtils.isEmpty(mItemId)) {
      UserCenterMenuEntity.MenuEntryBean menuEntry = UserCommunityRepository.getSubItem(mItemId);
      // 标题显示
      if (menuEntry != null) {
        setTitle(menuEntry.getTitle());
        // getSubItems() must be non-null here, because addAll is called on it directly.
        mListData.addAll(menuEntry.getSubItems());
        if (null != mAdapter) {
          mAdapter.setData(mListData);
        }
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCommunityMenuFragment updateView mListData:" + mListData.size());
      }
    }
  }

  /**
   * Replaces the shown items with data; a null argument only empties mListData and skips setData.
   */
  public void updateData(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> data) {
    mListData.clear();
    if (data != null) {
      mListData.addAll(data);
      if (null != mAdapter) {
        mAdapter.setData(data);
      }
    }
  }

}
