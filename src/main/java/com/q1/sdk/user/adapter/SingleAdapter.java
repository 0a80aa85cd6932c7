/*
 * Shows a menu's sub-items in a RecyclerView, one inflated row per item, and reports taps. setData
 * copies the result of UserCommunityUtils.getListDate into the adapter's own list and redraws.
 * onCreateViewHolder inflates the row, and onBindViewHolder hands the item to
 * SingleViewHolder.updateDatabase. It also sets a click listener that passes the position and item
 * to the registered OnRecyclerViewListener.
 */
package com.q1.sdk.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.viewholder.SingleViewHolder;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.utils.UserCommunityUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleAdapter extends RecyclerView.Adapter<SingleViewHolder> {
	private static final String TAG = "SingleAdapter";
	private List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> list = new ArrayList<>();
	private OnRecyclerViewListener onRecyclerViewListener;


	@Override
	public int getItemCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(SingleViewHolder holder, int position) {
		UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean = list.get(position);
		Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "SingleAdapter onBindViewHolder subItemsBean" + subItemsBean.getTitle());

		holder.updateDatabase(subItemsBean);
		// The listener is replaced on each bind, capturing the position and item given to this
		// bind; taps before any listener is registered are ignored.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRecyclerViewListener != null) {
					onRecyclerViewListener.onItemClick(position, subItemsBean);
				}
			}
		});

	}


	@Override
	public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.q1_user_item_submenu_single_item, parent, false);
		SingleViewHolder singleViewHolder = new SingleViewHolder(view);
		return singleViewHolder;
	}


	public void setData(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> list) {
		this.list.clear();
		// The adapter keeps its own copy, so later changes to the caller's list don't appear until
		// setData is called again.
		this.list.addAll(UserCommunityUtils.getListDate(list));
		notifyDataSetChanged();
	}

	public void setOnRecyclerViewListener(OnRecyclerViewListener l) {
		this.onRecyclerViewListener = l;
	}

	public interface OnRecyclerViewListener {
		void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean bean);

	}
}
