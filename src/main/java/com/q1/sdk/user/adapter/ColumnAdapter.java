/*
 * Feeds a RecyclerView with sub-menu entries. setData replaces the held list with whatever
 * UserCommunityUtils.getListDate returns and redraws. onCreateViewHolder builds one column row per
 * item through createColumnViewHolder. onBindViewHolder hands each entry to its ColumnViewHolder
 * and routes a row click to the registered OnRecyclerViewListener. Most methods first ask
 * PatchProxy whether a loaded patch takes the call, and return the patch's result when it does.
 * Clicks made while no listener is set are dropped.
 */
package com.q1.sdk.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.viewholder.ColumnViewHolder;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.utils.UserCommunityUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter {

    /**
     * Static redirect object passed to every PatchProxy call in this class, including the one in
     * the anonymous click listener, which declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ColumnAdapter";

    /**
     * Owned by the adapter. setData clears and refills it rather than replacing it, so it is never
     * reassigned to null.
     */
    private List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> list = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;

    public ColumnAdapter() {
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id is not tied to the entry shown at that row.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 101, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Relies on onCreateViewHolder producing ColumnViewHolder instances; any other holder type
        // would throw ClassCastException here.
        onBindViewHolder((ColumnViewHolder) holder, position);
    }

    public void onBindViewHolder(ColumnViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 99, new Class[]{ColumnViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The position must lie within the current list. The entry is captured here so that a
        // click reports exactly the item bound, together with the position given at bind time.
        final UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean = list.get(position);
        holder.updateDatabase(subItemsBean);
        // A new listener is set on every bind, so a recycled row never reports the entry it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 103, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(position, subItemsBean);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 102, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createColumnViewHolder(parent, viewType);
    }

    public ColumnViewHolder createColumnViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 98, new Class[]{ViewGroup.class, int.class}, ColumnViewHolder.class);
        if (result.isSupported) {
            return (ColumnViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_item_submenu_column_item, parent, false);
        return new ColumnViewHolder(view);
    }


    public void setData(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 97, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The list is cleared and then refilled, so the caller's list object is never held. The
        // rows show only what getListDate returns for data.
        this.list.clear();
        this.list.addAll(UserCommunityUtils.getListDate(data));
        // This is a full refresh; no item-level change events are sent.
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Receives the clicked row's bind-time position and its entry.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean);
    }
}
