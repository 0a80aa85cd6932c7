/*
 * Bottom popup that shows the user's coupon balance from the balance response cached in
 * PayRepository. initView looks up the views and wires the three buttons. initData then reads the
 * cache, fills the total and the list, and builds the explanation dialog; it relies on initView
 * having run first. The instructions link hides this popup and shows the explanation, and
 * cancelling the explanation brings this popup back. The list adapter is created once in the
 * constructor with the caller's listener, and the ICouponPopListener callback resets its
 * selection.
 */
package com.q1.sdk.pay.ui.coupon;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePopupBottomDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.adapter.BalanceAdater;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.listener.ICouponBalanceListener;
import com.q1.sdk.pay.listener.ICouponPopListener;
import com.q1.sdk.pay.persenter.BalancePopupBottomP;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.utils.Q1Utils;

import java.util.List;

public class BalancePopupBottomDialog extends BasePopupBottomDialog implements View.OnClickListener, ICouponPopListener {

    private RecyclerView mCouponRv;
    private final BalanceAdater mBalanceAdater;
    private TextView mTotalBalanceTv;
    private CouponExplainDialog couponExplainDialog;

    private View mNotDataBalance;

    /**
     * The adapter is final and built here, so initData only attaches it and onResetSelectStatus
     * can reach it whether or not initData has run.
     */
    public BalancePopupBottomDialog(Context context, ICouponBalanceListener mCouponBalanceListener) {
        super(context);
        mBalanceAdater = new BalanceAdater(getContext(), mCouponBalanceListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_coupon_balance_pay;
    }

    @Override
    public String getPageId() {
        return "CB";
    }

    @Override
    public BalancePopupBottomP initInject() {
        return new BalancePopupBottomP();
    }

    @Override
    public void initData() {
        BalanceResponse couponBalanceResponse = CacheFactory.obtainRepository(PayRepository.class).getCouponBalanceResponse();
        // With no cached response the method stops after logging. The total and list stay unset
        // and couponExplainDialog stays null, so onClick ignores the instructions link.
        if (couponBalanceResponse == null) {
            Q1LogUtils.e(Q1Tag.Q1_PAY, "balanceResponse 为空");
            return;
        }
        List<BalanceResponse.BalanceData> data = couponBalanceResponse.getData();
        // Only an empty, non-null list shows the placeholder; a null list leaves it as the layout
        // set it.
        if (data != null && data.size() == 0) {
            mNotDataBalance.setVisibility(View.VISIBLE);
        }
        // The rebate value is formatted by Q1Utils.formatDecimal and substituted into the
        // q1_total_balance template.
        String tip = String.format(ResUtils.getString(R.string.q1_total_balance), Q1Utils.formatDecimal(couponBalanceResponse.getRebateDouble()));
        mTotalBalanceTv.setText(tip);
        mCouponRv.setAdapter(mBalanceAdater);

        couponExplainDialog = new CouponExplainDialog(getContext(),ResUtils.getString(R.string.q1_balance_explain),couponBalanceResponse.getRuleMsg());
        // Cancelling the explanation re-shows this popup, which completes the round trip started
        // by the instructions click.
        couponExplainDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                show();
            }
        });
    }

    @Override
    public void initView() {
        View closeIv = findViewById(R.id.iv_close_bc_cb03);
        TextView instructionsTv = findViewById(R.id.tv_instructions_bc_cb02);
        mCouponRv = findViewById(R.id.recycler_coupon);
        mTotalBalanceTv = findViewById(R.id.tv_total_balance);
        Button confirmBtn = findViewById(R.id.btn_confirm_pay_bc_cb05);
        mNotDataBalance = findViewById(R.id.tv_not_data);
        mCouponRv.setNestedScrollingEnabled(false);
        closeIv.setOnClickListener(this);
        instructionsTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_close_bc_cb03) {
            dismiss();
        } else if (vid == R.id.tv_instructions_bc_cb02 && couponExplainDialog != null) {
            // cancel() hides this popup before the explanation appears, and the listener set in
            // initData reopens it.
            cancel();
            couponExplainDialog.show();
        } else if (vid == R.id.btn_confirm_pay_bc_cb05) {
            dismiss();
        }
    }

    @Override
    public void onResetSelectStatus() {
        mBalanceAdater.setResetSelectStatus();
    }

}
