/*
 * Lists the cached balance entries from PayRepository as single-choice rows, each showing its
 * rebate amount with a radio button. The adapter keeps one selected position, with -1 meaning
 * nothing is selected. The constructor preselects the first row when PayUseCase reports
 * BALANCE_BEST. Each row click toggles that selection, reports it to the ICouponBalanceListener
 * and redraws the list. setResetSelectStatus clears the selection without calling the listener.
 */
package com.q1.sdk.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.constants.enums.Q1Enum;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.listener.ICouponBalanceListener;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.usecase.PayUseCase;
import com.q1.sdk.utils.Q1Utils;

import java.util.List;

public class BalanceAdater extends RecyclerView.Adapter<BalanceAdater.BalanceViewHolder> {

    private final Context mContext;
    private final List<BalanceResponse.BalanceData> mBalanceDataList;
    /**
     * Position of the checked row, or RESET_STATUS (-1) when none is checked; it is shared by
     * every bound row.
     */
    private int indexPosition = RESET_STATUS;
    private static final int RESET_STATUS = -1;
    private final ICouponBalanceListener callBack;

    public BalanceAdater(Context mContext,ICouponBalanceListener callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
        this.mBalanceDataList = CacheFactory.obtainRepository(PayRepository.class).getBalanceDataList();
        // When balance is the best discount the first row starts checked, so the list opens with
        // row 0 already selected.
        Q1Enum.CouponBalanceBest couponBestDiscount = CacheFactory.obtainUseCase(PayUseCase.class).getCouponBestDiscount();
        if(Q1Enum.CouponBalanceBest.BALANCE_BEST.equals(couponBestDiscount)){
            indexPosition = 0;
        }
    }

    @Override
    public int getItemCount() {
        return mBalanceDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BalanceViewHolder holder, int position) {
        double useRebates = mBalanceDataList.get(position).getUseRebates();
        String string = ResUtils.getString(R.string.q1_balance_discount);
        // The formatted rebate value fills the placeholder in the localized q1_balance_discount
        // template.
        String availableBalance = String.format(string, Q1Utils.formatDecimal(useRebates));
        holder.mBalanceTv.setText(availableBalance);
        // Set on every bind because holders are recycled and would otherwise keep another row's
        // checked state.
        holder.mUserCouponStateRb.setChecked(indexPosition == position);
        // 余额项点击选择，再次点击已选中项则取消选择
        holder.mCouponItemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the entry for the bound position at click time, so the listener receives
                // the current list element.
                BalanceResponse.BalanceData balanceData = mBalanceDataList.get(position);
                if(indexPosition == position){
                    indexPosition = RESET_STATUS;
                    callBack.selectBalanceItem(false,null);
                }else{
                    indexPosition = position;
                    callBack.selectBalanceItem(true,balanceData);
                }

                // Rebinding every row is what unchecks the previously selected radio button when
                // the selection moves.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public BalanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_pop_item, parent, false);
        return new BalanceViewHolder(view);
    }

    /**
     * Clears the selection without notifying callBack, so the caller must drop any balance it
     * stored from an earlier selection.
     */
    public void setResetSelectStatus() {
        indexPosition = RESET_STATUS;
        notifyDataSetChanged();
    }

    static class BalanceViewHolder extends RecyclerView.ViewHolder {

        private final TextView mBalanceTv;
        private final RadioButton mUserCouponStateRb;
        private final RelativeLayout mCouponItemLL;

        public BalanceViewHolder(View inflate) {
            super(inflate);
            mBalanceTv = inflate.findViewById(R.id.tv_balance);
            mUserCouponStateRb = inflate.findViewById(R.id.rb_user_coupon);
            mCouponItemLL = inflate.findViewById(R.id.ll_poupon_item_bc_cb04);
        }
    }
}
