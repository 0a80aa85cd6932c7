/*
 * Lists strings in a RecyclerView with one text row each, and can show only the first few.
 * getItemCount returns showCounts while isExl is true and the list has at least that many entries;
 * otherwise it returns the full size. updateItemCount changes that limit and redraws.
 */
package com.q1.sdk.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.StringViewHolder> {
	private List<String> list = new ArrayList<>();
	/**
	 * 是否只显示部分子项
	 */
	private boolean isExl = true;
	private int showCounts =2;

	@Override
	public int getItemCount() {
		if (list != null) {
			// With showCounts at 2, a list of 5 shows 2 rows and a list of 1 shows 1.
			if (isExl && showCounts <= list.size()) {
				return showCounts;
			}
			return list != null ? list.size() : 0;
		}
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(StringViewHolder holder, int position) {
		String str = list.get(position);
		// Empty or null strings give a blank row, which also clears text left over from a recycled
		// view.
		if (TextUtils.isEmpty(str)) {
			holder.mContentTv.setText("");
			return;
		}

		holder.mContentTv.setText(str);
	}

	@Override
	public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.q1_user_item_textview, parent, false);
		StringViewHolder singleViewHolder = new StringViewHolder(view);
		return singleViewHolder;
	}


	public void setData(List<String> list) {
		// Keeps the caller's list itself rather than a copy; a null list yields zero items.
		this.list = list;
	}

	/**
	 * 子项显示几个
	 *
	 * @param showCounts
	 */
	public void updateItemCount(int showCounts) {
		this.showCounts = showCounts;
		notifyDataSetChanged();
	}

	public class StringViewHolder extends RecyclerView.ViewHolder {
		TextView mContentTv;

		public StringViewHolder(View itemView) {
			super(itemView);
			mContentTv = itemView.findViewById(R.id.tv_content);
		}
	}
}
