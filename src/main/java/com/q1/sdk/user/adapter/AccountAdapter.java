/*
 * Feeds a list view with saved login accounts. setData swaps in the caller's list and redraws, and
 * getView binds each account's username and the first ten characters of its time into a recycled
 * row. The row's delete icon and body report clicks to the one registered OnItemClickListener.
 * getCount, getItem, getView, setData and both click handlers first offer the call to the patch
 * proxy and return its result when it reports isSupported. The divider view is hidden only on the
 * last row.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登陆：账号登陆适配器
 */
public class AccountAdapter extends BaseAdapter {
    /**
     * Patch hook handed to each PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData runs; setData replaces this reference with
     * the caller's list rather than filling it, so later changes to that list appear on the next
     * redraw.
     */
    private List<AccountInfo.Account> mAccountList = new ArrayList<>();

    /**
     * 条目与删除的点击回调
     */
    private OnItemClickListener listener;

    public AccountAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mAccountList.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 79, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return mAccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a row's id changes when the list is reordered or
        // replaced.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 80, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A null view means there is no recycled row, so a new one is inflated with a fresh holder
        // as its tag; otherwise the holder stored on the recycled view is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.q1_user_item_account, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The child views are looked up again on every bind, even for a reused holder, so the
        // holder only carries them to the binding and listeners below.
        holder.mAccountTv = (TextView) view.findViewById(R.id.tv_account);
        holder.mTimeTv = (TextView) view.findViewById(R.id.tv_time);
        holder.mDeleteIv = (ImageView) view.findViewById(R.id.iv_delete);
        holder.mView = view.findViewById(R.id.view);
        holder.mItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        //获取数据重新展示在各个控件上。
        final AccountInfo.Account account = mAccountList.get(position);
        holder.mAccountTv.setText(account.getUsername());
        // Keeps only the first ten characters of the time; an empty or null time clears the field
        // so a recycled row does not keep the previous account's text.
        if (!TextUtils.isEmpty(account.getTime())) {
            holder.mTimeTv.setText(account.getTime().substring(0, 10));
        } else {
            holder.mTimeTv.setText("");
        }
        // Listeners are set again on every bind so the captured position matches the row's current
        // account, which is read from the list at click time.
        holder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 81, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onDeleteClick(v, mAccountList.get(position));
                }
            }
        });
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 82, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (listener != null) {
                    AccountInfo.Account item = mAccountList.get(position);
                    listener.onItemClick(position, v, item);
                    // The whole list is redrawn after the listener handles the selection.
                    notifyDataSetChanged();
                }
            }
        });


        // With 3 accounts, position 2 hides the separator and positions 0 and 1 show it.
        if (mAccountList.size() - 1 == position) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        TextView mAccountTv;
        TextView mTimeTv;
        ImageView mDeleteIv;
        View mView;
        RelativeLayout mItem;
    }

    /**
     * onItemClick receives the row position, the clicked row and its account; onDeleteClick
     * receives the delete icon and the account.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, View view, AccountInfo.Account account);

        void onDeleteClick(View view, AccountInfo.Account account);
    }

    public void setData(List<AccountInfo.Account> account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 77, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        mAccountList = account;
        // Triggers getCount and getView for every visible row with the new list.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
