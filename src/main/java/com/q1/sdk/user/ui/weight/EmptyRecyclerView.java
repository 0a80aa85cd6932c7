/*
 * A RecyclerView that switches visibility between itself and a separate placeholder view,
 * depending on whether its adapter has any items. setAdapter moves one shared data observer from
 * the old adapter to the new one. The observer's change, insert and remove callbacks, setAdapter
 * and setEmptyView all lead to checkIfEmpty. Visibility is left alone until both an empty view and
 * an adapter are set, so either setter may be called first.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class EmptyRecyclerView extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EmptyRecyclerView";
    /**
     * Placeholder shown while the adapter has no items; while it is null, checkIfEmpty changes
     * nothing.
     */
    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 检测数据是否为空
     */
    private void checkIfEmpty() {
        // If PatchProxy reports the call as supported, the method returns without running its own
        // body; every method here starts with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 列表
        if (emptyView != null && getAdapter() != null) {
            // Only the item count matters: with 0 items the empty view becomes VISIBLE and this
            // list GONE, and with 3 items it is the reverse.
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            // 缺省布局可见性
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            // 列表可见性
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }

    }

    /**
     * 观察者
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {

        public static ChangeQuickRedirect changeQuickRedirect;

        //内容改变
        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            checkIfEmpty();
        }

        //Item插入

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 2114, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "onItemRangeInserted" + itemCount);
            checkIfEmpty();
        }

        //Item移除

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 2115, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            checkIfEmpty();
        }
    };

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2110, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        //先取消观察上一个adapter
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        //再设置新的adapter
        super.setAdapter(adapter);

        // With a null adapter nothing is registered, and checkIfEmpty then keeps the last
        // visibilities.
        if (adapter != null) {
            //注册观察者
            adapter.registerAdapterDataObserver(observer);
        }
        //检查是否为空
        checkIfEmpty();
    }


    /**
     * 设置empty view
     *
     * @param emptyView empty view
     */
    public void setEmptyView(View emptyView) {
        if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 2111, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.emptyView = emptyView;
        // Applies the current item count at once, so an empty view set after the adapter is shown
        // or hidden immediately.
        checkIfEmpty();
    }
}
