/*
 * Backs a list-style AdapterView with retrieved accounts, one row per entry. Each row shows the
 * user name, the first ten characters of the last login time and a login button. getView reuses
 * convert views through a ViewHolder stored in the view's tag, so view lookups run only when a row
 * is first inflated. Pressing the login button passes that row's entry to OnItemClickListener.
 * setData copies the caller's list into the held one and redraws. Most methods first let
 * PatchProxy answer the call from a loaded patch.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.ui.weight.BcWhiteButtonView;

import java.util.ArrayList;
import java.util.List;

public class PhoneAccountAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Owned by the adapter and never reassigned; setData clears it and copies entries in.
     */
    private List<RetrieveAccountEntity> mAccountList = new ArrayList<>();
    private OnItemClickListener listener;

    public PhoneAccountAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mAccountList.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 117, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return mAccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 118, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.q1_user_item_retreve_account, null);
            holder = new ViewHolder(view);
            // The holder is kept in the view's tag so a recycled view can be rebound without
            // looking its children up again.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The button text and the hidden reset button are set on every bind, because a recycled
        // view may come from any row.
        holder.mLoginTv.setText(ResUtils.getString(R.string.q1_login));
        holder.mResetPwd.setVisibility(View.GONE);
        final RetrieveAccountEntity account = mAccountList.get(position);
        holder.mNameTv.setText(String.format(ResUtils.getString(R.string.q1_item_account_name), account.getUserName()));
        // Only values longer than ten characters are cut to their first ten. For example, a
        // 19-character value shows characters 0 to 9. A value of exactly ten characters or fewer,
        // or an empty or null one, leaves the time blank.
        if (!TextUtils.isEmpty(account.getLastLoginTime()) && account.getLastLoginTime().length()>10) {
            holder.mTimeTv.setText(String.format(ResUtils.getString(R.string.q1_item_account_time), account.getLastLoginTime().substring(0,10)));
        } else {
            holder.mTimeTv.setText(String.format(ResUtils.getString(R.string.q1_item_account_time), ""));
        }
        holder.mLoginTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 119, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The entry is fetched again at click time by the captured position, so it comes
                // from whichever list is held when the button is tapped.
                if (listener != null) {
                    listener.onLoginClick(view, mAccountList.get(position));
                }
            }
        });
        return view;
    }

    /**
     * Holds the four row views found once per inflated view: name, time, login button and reset
     * button.
     */
    private static class ViewHolder {
        TextView mNameTv;
        TextView mTimeTv;
        BcWhiteButtonView mLoginTv;
        BcWhiteButtonView mResetPwd;

        public ViewHolder(View root) {
            mNameTv = (TextView) root.findViewById(R.id.tv_name);
            mTimeTv = (TextView) root.findViewById(R.id.tv_time);
            mLoginTv = (BcWhiteButtonView) root.findViewById(R.id.tv_go_login_bc_ss02);
            mResetPwd = (BcWhiteButtonView) root.findViewById(R.id.tv_reset_pwd_bc_ss03);
        }
    }

    /**
     * The list is cleared and then refilled, so later changes to accountList do not reach the rows
     * until setData is called again.
     */
    public void setData(List<RetrieveAccountEntity> accountList) {
        if (PatchProxy.proxy(new Object[]{accountList}, this, changeQuickRedirect, false, 115, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        mAccountList.clear();
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the pressed button and the account for that row.
     */
    public interface OnItemClickListener {
        void onLoginClick(View v, RetrieveAccountEntity entity);
    }
}
