/*
 * Shows withdrawal records, one row per WithdrawalRecordEntity, each with an apply time, an amount
 * with its unit, and a status text colored by its numeric code. The adapter holds whichever list
 * reference it was last given, and setData swaps that reference and refreshes every row. Every
 * method except the constructor and getItemId first asks PatchProxy and returns its result when
 * the call is reported as supported.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WithdrawalRecordEntity;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.List;

/**
 * description ：钱包提现记录
 */
public class WalletRecordAdapter extends RecyclerView.Adapter {


    private static final String TAG = "WalletRecordAdapter";
    /**
     * Static hook passed to each PatchProxy.proxy call in this adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, so the caller's later changes show once the list is
     * refreshed.
     */
    private List<WithdrawalRecordEntity> list;
    private Context mContext;


    public WalletRecordAdapter(List<WithdrawalRecordEntity> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Integer.TYPE);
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
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 172, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only creates WalletViewHolder.
        WalletViewHolder walletViewHolder = (WalletViewHolder) holder;
        WithdrawalRecordEntity recordBean = list.get(position);
        // Puts the localized apply-time label in front of the converted time.
        walletViewHolder.mTimeTv.setText(ResUtils.getString(R.string.q1_apply_time) + TimeUtils.conversionTime(recordBean.getApplyTime()));
        // The amount arrives as a string of hundredths, for example "12345" → "123.45" followed by
        // the unit string. When it is empty, the price text is cleared.
        if (!TextUtils.isEmpty(recordBean.getAmount())) {
            // 0d is passed to the parser as its fallback value.
            double priceDouble = ParseUtils.stringToDouble(recordBean.getAmount(), 0d);
            priceDouble = priceDouble / (double) 100;
            // Formatting uses the default locale, so the decimal separator follows the device
            // settings.
            String priceStr = String.format("%.2f", priceDouble);
            walletViewHolder.mPriceTv.setText(priceStr + ResUtils.getString(R.string.q1_element));
        } else {
            walletViewHolder.mPriceTv.setText("");
        }
        // The status text comes straight from the entity; only the numeric code decides the color
        // below.
        walletViewHolder.mStatusTv.setText(recordBean.getWithdrawStatus());
        // Only codes 0, 1 and 2 set a color. Any other code restores the view's original color.
        if (recordBean.getWithdrawStatusCode() == 0) {
            walletViewHolder.mStatusTv.setTextColor(ContextCompat.getColor(mContext, com.q1.sdk.R.color.color_base));
        } else if (recordBean.getWithdrawStatusCode() == 1) {
            walletViewHolder.mStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_6fb));
        } else if (recordBean.getWithdrawStatusCode() == 2) {
            walletViewHolder.mStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_d15));
        } else {
            walletViewHolder.mStatusTv.setTextColor(walletViewHolder.mStatusDefaultColors);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 171, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.q1_user_item_wallet_record, viewGroup, false);
        return new WalletViewHolder(v);
    }

    /**
     * Replaces the held reference with the given list and rebinds every row.
     */
    public void setData(List<WithdrawalRecordEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 170, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up its views once, when it is created, so binding only sets text and colors.
     */
    static class WalletViewHolder extends RecyclerView.ViewHolder {
        public View mRootView;
        public TextView mTimeTv;
        public TextView mPriceTv;
        public TextView mStatusTv;
        public ColorStateList mStatusDefaultColors;

        public WalletViewHolder(View itemView) {
            super(itemView);
            mStatusTv = (TextView) itemView.findViewById(R.id.tv_apply_status);
            // Read right after lookup, before any bind changes the color, so this is the layout's
            // own color; a recycled holder whose status code falls outside 0 to 2 gets this color
            // back instead of keeping the previous row's color.
            mStatusDefaultColors = mStatusTv.getTextColors();
            mPriceTv = (TextView) itemView.findViewById(R.id.tv_apply_amount);
            mTimeTv = (TextView) itemView.findViewById(R.id.tv_time);
            mRootView = (View) itemView.findViewById(R.id.ly_item);
        }
    }
}
