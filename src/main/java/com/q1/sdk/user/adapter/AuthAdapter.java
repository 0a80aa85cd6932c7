/*
 * Shows a row of authorization icons. setData replaces the bean list and redraws, and getView
 * loads each bean's icon into a recycled row with BitmapUtils, using the activity held by
 * ContextRepository. Tapping an icon closes any open auth popup and opens a new one anchored to
 * that icon showing the bean's description. The stored OnItemClickListener is never called in the
 * code shown.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登陆：获取授权后的，适配器
 */
public class AuthAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Held as a field and overwritten by each getView call, so it refers to the holder of the row
     * bound last.
     */
    private ViewHolder viewHolder;

    /**
     * Starts empty so getCount returns 0 before setData; setData replaces the reference rather
     * than copying the list.
     */
    private List<AuthEntity.AuthBean> authBeanList = new ArrayList<>();
    private OnItemClickListener listener;

    public AuthAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return authBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 94, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return authBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 95, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null view means no recycled row, so a new one is inflated and tagged with its holder;
        // otherwise the tagged holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.q1_user_item_auth, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The icon is looked up again on each bind, whether the holder is new or reused.
        viewHolder.mIconIv = view.findViewById(R.id.iv_icon);

        // The icon is fetched by position from the current list and loaded into this row's image
        // view.
        BitmapUtils.getBitmap(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),authBeanList.get(position).getIcon(),viewHolder.mIconIv);

        viewHolder.mIconIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Closing first leaves a single auth popup on screen, and the description is read
                // from the list by position when the tap happens.
                PopBizUtils.closeAuthPop();
                PopBizUtils.showAuthPop(v, authBeanList.get(position).getDesc());
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView mIconIv;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, View view, String desc);
    }

    public void setData(List<AuthEntity.AuthBean> authBeanList) {
        if (PatchProxy.proxy(new Object[]{authBeanList}, this, changeQuickRedirect, false, 92, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The redraw rebinds every visible icon from the new list.
        this.authBeanList = authBeanList;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
