/*
 * Shows wallet transaction records, one row per WalletRecordEntity, each with a title, a formatted
 * creation time and a signed, colored amount. The adapter holds whichever list reference it was
 * last given, through the constructor or setData, and setData refreshes every row. Every method
 * except the constructor and getItemId first asks PatchProxy and returns its result when the call
 * is reported as supported.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WalletRecordEntity;
import com.q1.sdk.utils.TimeUtils;

import java.util.List;

/**
 * description ：钱包详情适配器
 */
public class WalletDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Static hook passed to each PatchProxy.proxy call in this adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, so the caller's later changes show once the list is
     * refreshed.
     */
    private List<WalletRecordEntity> list;
    private Context mContext;

    public WalletDetailsAdapter(Context mContext, List<WalletRecordEntity> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 169, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same value as list.size(), because a size is never negative.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 168, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only creates WalletDetailsViewHolder.
        WalletDetailsViewHolder detailsHolder = (WalletDetailsViewHolder) holder;
        WalletRecordEntity recordBean = list.get(position);
        // A null entry returns early, so a recycled holder keeps the text of the row it showed
        // before.
        if (recordBean == null) {
            return;
        }
        detailsHolder.mNameTv.setText(recordBean.getTitle());
        detailsHolder.mTimeTv.setText(TimeUtils.conversionTime(recordBean.getCreateTime()));
        // Only a positive amount is converted from hundredths; zero or a negative value shows
        // 0.00, and the sign comes from isPlus. Example: 1999 with isPlus true shows +19.99.
        float price = 0;
        if (recordBean.getAmount() > 0) {
            price = (float) recordBean.getAmount() / (float) 100;
        }
        // Formatting uses the default locale, so the decimal separator follows the device
        // settings.
        String priceStr = String.format("%.2f", price);
        if (recordBean.isPlus()) {
            detailsHolder.mPriceTv.setText("+" + priceStr);
            // Both branches set a color, so a recycled row never keeps the previous row's color.
            detailsHolder.mPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_d15));
        } else {
            detailsHolder.mPriceTv.setText("-" + priceStr);
            detailsHolder.mPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_4f));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 167, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.q1_user_item_wallet, viewGroup, false);
        return new WalletDetailsViewHolder(v);
    }

    /**
     * Replaces the held reference with the given list and rebinds every row.
     */
    public void setData(List<WalletRecordEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 166, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up its views once, when it is created, so binding only sets text and colors.
     */
    static class WalletDetailsViewHolder extends RecyclerView.ViewHolder {
        public View mRootView;
        public TextView mNameTv;
        public TextView mTimeTv;
        public TextView mPriceTv;

        public WalletDetailsViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mPriceTv = (TextView) itemView.findViewById(R.id.tv_price);
            mTimeTv = (TextView) itemView.findViewById(R.id.tv_time);
            mRootView = (View) itemView.findViewById(R.id.rl_item);
        }
    }
}
