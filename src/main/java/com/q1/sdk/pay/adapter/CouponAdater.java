/*
 * Shows a list of coupons, each with its explanation, minimum-spend text, name, optional cap text,
 * validity and a radio button. The adapter keeps one selected index, with -1 meaning none; a
 * constructor can preselect one. Only rows whose canUse is 1 get the usable styling, and only
 * those rows get a click handler, and only once a listener has been set. A click toggles the
 * selection, tells the listener and redraws every row. getDeductionAmount returns the selected
 * coupon, and onResetStatus clears it without notifying anyone.
 */
package com.q1.sdk.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.listener.ICouponBalanceListener;
import com.q1.sdk.utils.TimeUtils;

import java.text.NumberFormat;
import java.util.List;

public class CouponAdater extends RecyclerView.Adapter<CouponAdater.CouponViewHolder> {

    private Context mContext;
    private List<CouponListEntity> mCouponList;
    /**
     * Selected coupon position, or -1 when no coupon is chosen; it is read by getDeductionAmount
     * and by every bind.
     */
    private int index = -1;
    private static final int RESET_STATUS = -1;
    private ICouponBalanceListener listener;

    public CouponAdater(Context context, List<CouponListEntity> mCouponList) {
        mContext = context;
        this.mCouponList = mCouponList;
    }

    /**
     * A caller can pass the index of an earlier choice so that row is checked on first display; -1
     * means nothing is selected.
     */
    public CouponAdater(Context mContext, List<CouponListEntity> mCouponList, int index) {
        this.mContext = mContext;
        this.mCouponList = mCouponList;
        this.index = index;
    }

    /**
     * Applies the usable or unusable look: unusable rows hide the radio button and use greyed
     * backgrounds and text colors.
     */
    private void updateItemStyle(CouponViewHolder holder, boolean canUse) {
        if (canUse) {
            holder.mUserCouponStateRb.setVisibility(View.VISIBLE);
            holder.mCouponLeftFL.setBackgroundResource(R.mipmap.icon_use_coupon_left);
            holder.mCouponRightFL.setBackgroundResource(R.mipmap.icon_use_coupon_right);
            holder.mAmountOffTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_cf));
            holder.mCounponTypeTv.setTextColor(ContextCompat.getColor(mContext, com.q1.sdk.R.color.color_text_common));
        } else {
            holder.mUserCouponStateRb.setVisibility(View.GONE);
            holder.mCouponLeftFL.setBackgroundResource(R.mipmap.icon_unuse_coupon_left);
            holder.mCouponRightFL.setBackgroundResource(R.mipmap.icon_unuse_coupon_right);
            holder.mAmountOffTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_9e));
            holder.mCounponTypeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_b1));
        }
    }

    /**
     * Returns the coupon at the selected index, or null when nothing is selected.
     */
    public CouponListEntity getDeductionAmount() {
        if (index != RESET_STATUS) {
            return mCouponList.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mCouponList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {

        CouponListEntity couponListEntity = mCouponList.get(position);
        holder.mAmountTv.setText(couponListEntity.getExPlain());
        // limitAmount is divided by 100.0 before formatting, so 1000 shows as "10" and 1050 as
        // "10.5" under the default locale's NumberFormat.
        String usableString = ResUtils.getString(R.string.q1_satisfy)
                + NumberFormat.getInstance().format(couponListEntity.getLimitAmount() / 100.0)
                + ResUtils.getString(R.string.q1_usable_currency);
        holder.mAmountOffTv.setText(usableString);
        holder.mCounponTypeTv.setText(couponListEntity.getCouponName());
        // Without a cap text the name may wrap to two lines and the reduction view is hidden; with
        // one, the name is held to one line to leave room for it.
        if (TextUtils.isEmpty(couponListEntity.getMaxDeductAmountStr())) {
            holder.mCounponTypeTv.setLines(2);
            holder.mReductionTv.setVisibility(View.GONE);
        } else {
            holder.mCounponTypeTv.setLines(1);
            holder.mReductionTv.setVisibility(View.VISIBLE);
            holder.mReductionTv.setText(couponListEntity.getMaxDeductAmountStr());
        }

        // A coupon whose end time falls today shows the expiry notice in red; otherwise the begin
        // and end dates are joined by the validity label.
        if (TimeUtils.isToday(couponListEntity.getEndTime())) {
            holder.mPeriodOfValidity.setText(ResUtils.getString(R.string.q1_lose_efficacy));
            holder.mPeriodOfValidity.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            String validTimeString = TimeUtils.transformDate(couponListEntity.getBeginTime()) +
                    ResUtils.getString(R.string.q1_validity) +
                    TimeUtils.transformDate(couponListEntity.getEndTime());
            holder.mPeriodOfValidity.setText(validTimeString);
            holder.mPeriodOfValidity.setTextColor(ContextCompat.getColor(mContext, com.q1.sdk.R.color.color_text_common));
        }

        // Recomputed on each bind so recycled holders show only the current selection.
        holder.mUserCouponStateRb.setChecked(index == position);

        // Only a canUse value of exactly 1 counts as usable; any other value gets the greyed
        // style.
        boolean canUse = couponListEntity.getCanUse() == 1;
        updateItemStyle(holder, canUse);
        // A listener set after rows are already bound adds no handlers to those rows until they
        // are bound again.
        if (canUse && listener != null) {
            holder.mCouponItemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the selected row clears it and reports false with null; clicking
                    // any other usable row selects it and reports that coupon.
                    if (index == position) {
                        index = RESET_STATUS;
                        listener.selectCouponItem(false, null);
                    } else {
                        index = position;
                        CouponListEntity useItem = mCouponList.get(position);
                        listener.selectCouponItem(true, useItem);
                    }
                    // A full redraw is needed so the previously checked row's radio button is
                    // cleared.
                    notifyDataSetChanged();
                }
            });
        } else {
            // recycled holders must not keep a listener from a usable item
            holder.mCouponItemLL.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poupon_item, parent, false);
        return new CouponViewHolder(view);
    }

    /**
     * Clears the selection without calling the listener, so getDeductionAmount returns null
     * afterwards.
     */
    public void onResetStatus() {
        index = RESET_STATUS;
        notifyDataSetChanged();
    }

    /**
     * Must be called before rows are bound, or those rows get no click handler.
     */
    public void setOnSelectorClickListener(ICouponBalanceListener listener) {
        this.listener = listener;
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCounponTypeTv;
        private final TextView mPeriodOfValidity;
        private final RadioButton mUserCouponStateRb;
        private final TextView mAmountTv;
        private final TextView mAmountOffTv;
        private final FrameLayout mCouponLeftFL;
        private final FrameLayout mCouponRightFL;
        private final LinearLayout mCouponItemLL;
        private final TextView mReductionTv;

        public CouponViewHolder(View inflate) {
            super(inflate);

            mCounponTypeTv = inflate.findViewById(R.id.tv_coupon_type);
            mPeriodOfValidity = inflate.findViewById(R.id.tv_period_of_validity);
            mUserCouponStateRb = inflate.findViewById(R.id.rb_user_coupon);
            mAmountTv = inflate.findViewById(R.id.tv_amount);
            mAmountOffTv = inflate.findViewById(R.id.tv_amount_off);
            mCouponLeftFL = inflate.findViewById(R.id.fl_left_coupon_state);
            mCouponRightFL = inflate.findViewById(R.id.fl_right_coupon_state);
            mCouponItemLL = inflate.findViewById(R.id.ll_poupon_item_bc_cp04);
            mReductionTv = inflate.findViewById(R.id.tv_reduction);

        }
    }

}
