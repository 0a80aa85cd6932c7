/*
 * Backs a list view of previously used accounts, where each row shows the account name, the login
 * time, an icon picked from the login type and a quick-login button. setData replaces the whole
 * list by wrapping each Account in a HistoryAccountEntity, then asks the view to redraw. getView
 * reuses row views through a ViewHolder stored as the view's tag and binds the row for the
 * requested position. Clicking the button hands that row's Account to the listener registered with
 * setListener and redraws; with no listener, clicks do nothing.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.HistoryAccountEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareAccountAdapter extends BaseAdapter {
	private final String TAG = "ShareAccountAdapter";
	private final Context context;
	/**
	 * The list is only cleared and refilled, never replaced, so the final reference stays valid
	 * for every ViewHolder that reads it.
	 */
	private final List<HistoryAccountEntity> mAccountList = new ArrayList<>();
	private OnItemClickListener listener;

	public ShareAccountAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends rather than replaces, so setData clears the list first; a null list would throw from
	 * the for-each.
	 */
	private void makeAccountViewList(ArrayList<AccountInfo.Account> list) {
		for (AccountInfo.Account account : list) {
			HistoryAccountEntity entity = new HistoryAccountEntity();
			entity.setHistoryAccount(account);
			mAccountList.add(entity);
		}
	}

	@Override
	public int getCount() {
		return mAccountList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAccountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change whenever the data is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled row exists, so a row is inflated and its ViewHolder
		// attached as the tag. Otherwise the tag from that earlier inflation is reused, which
		// holds because every row here is created by this branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.q1_user_item_all_account, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call, because a recycled row still shows the previous account.
		viewHolder.bindView(position);
		return convertView;
	}

	public void setData(ArrayList<AccountInfo.Account> data) {
		// Clearing first means the same accounts passed twice still yield one row each, and an
		// empty list leaves no rows.
		mAccountList.clear();
		makeAccountViewList(data);
		notifyDataSetChanged();
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private class ViewHolder {
		private final View mSlideView;
		private final TextView mAccountTv;
		private final ImageView mHeadIv;
		private final TextView mTimeTv;
		private final BcShortWhiteButtonView mLoginTv;
		private final RelativeLayout mItem;
		private final BcShortButtonView mCurrentTv;

		public ViewHolder(View convertView) {
			mSlideView = convertView;
			mAccountTv = convertView.findViewById(R.id.tv_account_name);
			mTimeTv = convertView.findViewById(R.id.tv_login_time);

			mLoginTv = convertView.findViewById(R.id.tv_sw_login);
			mItem = convertView.findViewById(R.id.rl_item);
			mCurrentTv = convertView.findViewById(R.id.tv_currentTv);
			mHeadIv = convertView.findViewById(R.id.iv_head);
		}

		public void bindView(int position) {
			HistoryAccountEntity entity = mAccountList.get(position);
			AccountInfo.Account account = entity.getHistoryAccount();
			mAccountTv.setText("账号名：" + account.getUsername());
			mTimeTv.setText(" ：" + account.getTime());
			account.getUserInfo();
			// Each bind resets both buttons, so a recycled row never keeps another row's
			// visibility.
			mCurrentTv.setVisibility(View.GONE);
			mLoginTv.setVisibility(View.VISIBLE);
			mLoginTv.setText("一键登录");
			Q1LogUtils.d(Q1Tag.Q1_LOGIN, "xxxx:" + account.getLoginType() + account.getUsername() + ",");
			int icon = getHeadIcon(account.getLoginType());
			// A value of -1 marks an unmapped type; clearing the drawable stops a recycled row
			// from keeping the previous account's icon.
			if (icon != -1) {
				mHeadIv.setImageResource(icon);
			} else {
				mHeadIv.setImageDrawable(null);
			}
			// A new listener is set on each bind so it captures this position's account, not the
			// one the recycled view was first bound to.
			mLoginTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(v, account);
						ShareAccountAdapter.this.notifyDataSetChanged();
					}
				}
			});
		}

		// Maps a login type to its head icon, -1 when the type has none
		private int getHeadIcon(int loginType) {
			// Types 1 and 3 share the phone icon; for example type 8 returns the qq icon, while
			// type 5 or 6 falls through to -1.
			if (loginType == 3 || loginType == 1) {
				return com.q1.sdk.R.mipmap.bc_login_icon_phone;
			} else if (loginType == 2) {
				return com.q1.sdk.R.mipmap.bc_login_icon_account;
			} else if (loginType == 4) {
				return com.q1.sdk.R.mipmap.bc_login_icon_visitor;
			} else if (loginType == 8) {
				return com.q1.sdk.R.mipmap.bc_login_icon_qq;
			} else if (loginType == 7) {

				return com.q1.sdk.R.mipmap.bc_login_icon_wechat;
			} else if (loginType == 9) {
				return com.q1.sdk.R.mipmap.bc_login_icon_taptap;
			} else if (loginType == 10) {
				return com.q1.sdk.R.mipmap.bc_login_icon_douyin;
			}
			return -1;
		}
	}

	/**
	 * The caller implements this to act on the chosen account and also receives the clicked button
	 * view.
	 */
	public interface OnItemClickListener {
		void onItemClick(View v, AccountInfo.Account account);
	}
}
