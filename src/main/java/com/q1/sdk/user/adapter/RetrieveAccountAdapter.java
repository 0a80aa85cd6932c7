/*
 * Supplies rows for a ListView of accounts, each showing a user name, a last-login date and two
 * buttons, one for login and one for password reset. getView reuses recycled row views through a
 * ViewHolder stored as the view's tag. It fills the texts from the entity at that position and
 * routes the two button clicks to the listener set with setListener. That listener receives the
 * current entity for the clicked position.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.ui.retrieveaccount.strategy.RetrieveStrategySign;
import com.q1.sdk.user.ui.weight.BcWhiteButtonView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回账户列表的数据填充与显示
 */
public class RetrieveAccountAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount and getView work before setData is called.
     */
    private List<RetrieveAccountEntity> mAccountList = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public RetrieveAccountAdapter(Context context) {
        this.context = context;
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled convertView already carries its ViewHolder as its tag; a new view is inflated
        // with no parent and gets a fresh holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_retreve_account, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
        holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
        holder.mLoginTv = convertView.findViewById(R.id.tv_go_login_bc_ss02);
        holder.mResetTv = convertView.findViewById(R.id.tv_reset_pwd_bc_ss03);
        RetrieveAccountEntity entity = mAccountList.get(position);
        RetrieveStrategySign strategySign = new RetrieveStrategySign();
        strategySign.initQueryAccountResultItem(holder.mResetTv);
        holder.mNameTv.setText(String.format(ResUtils.getString(R.string.q1_item_account_name), entity.getUserName()));
        // Keeps only the first ten characters of the last-login string, so a string shorter than
        // ten characters makes substring throw.
        holder.mTimeTv.setText(String.format(ResUtils.getString(R.string.q1_item_account_time), entity.getLastLoginDate().substring(0, 10)));
        // Both click handlers look the entity up in the current list when clicked rather than
        // capturing it at bind time.
        holder.mLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoginClick(v, mAccountList.get(position));
                }
            }
        });
        holder.mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResetPwdClick(v, mAccountList.get(position));
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onResetPwdClick(View v, RetrieveAccountEntity entity);

        void onLoginClick(View view, RetrieveAccountEntity entity);
    }

    /**
     * Replaces the list reference without copying it; a null list would make getCount throw, since
     * it calls size() directly.
     */
    public void setData(List<RetrieveAccountEntity> list) {
        this.mAccountList = list;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        //账户名称
        TextView mNameTv;
        //最近登录时间
        TextView mTimeTv;
        //去登录
        BcWhiteButtonView mLoginTv;
        //重置密码
        BcWhiteButtonView mResetTv;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
