/*
 * Bottom popup that lists usable and unusable coupons, with links to an explanation and to code
 * redemption. The constructor takes both adapters from the MCouponPopupBottomP presenter. initData
 * uses the views found in initView to attach the adapters and to show counts read from the lists
 * cached in PayRepository; a null adapter hides its section instead. The instructions link swaps
 * this popup for the explanation dialog, whose cancel re-shows it. The exchange link opens an
 * ExchangeDialog that shares the caller's listener, so a successful redemption can refresh the
 * coupons.
 */
package com.q1.sdk.pay.ui.coupon;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePopupBottomDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.adapter.CouponAdater;
import com.q1.sdk.pay.listener.ICouponBalanceListener;
import com.q1.sdk.pay.listener.ICouponPopListener;
import com.q1.sdk.pay.persenter.MCouponPopupBottomP;
import com.q1.sdk.pay.repository.PayRepository;

import java.util.List;

public class CouponPopupBottomDialog extends BasePopupBottomDialog implements View.OnClickListener, ICouponPopListener {

    private CouponAdater mUseCouponAdapter;
    private final CouponAdater mNotUseCouponAdater;
    private RecyclerView mNotUseRv;
    private TextView mCouponNumberTv;
    private TextView mUnusableCouponNumberTv;
    private TextView mNotData;
    private CouponExplainDialog couponExplainDialog;
    private RecyclerView mCouponRv;
    private final ICouponBalanceListener mCouponBalanceListener;
    private final Context context;

    public CouponPopupBottomDialog(Context context, ICouponBalanceListener l) {
        super(context);
        this.mCouponBalanceListener = l;
        this.context = context;
        // The cast expects mPresenter to already be the MCouponPopupBottomP from initInject by the
        // time super(context) returns. Either adapter may come back null, which the init*List
        // methods handle.
        this.mUseCouponAdapter = ((MCouponPopupBottomP) mPresenter).getUseCouponAdater(context);
        this.mNotUseCouponAdater = ((MCouponPopupBottomP) mPresenter).getNotUseCouponAdater(context);
    }

    @Override
    public MCouponPopupBottomP initInject() {
        return new MCouponPopupBottomP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_coupon_pay;
    }

    @Override
    public String getPageId() {
        return "CP";
    }

    @Override
    public void initData() {
        initUseCouponList(mUseCouponAdapter);
        initNotUseCouponList(mNotUseCouponAdater);
        couponExplainDialog = new CouponExplainDialog(getContext(), ResUtils.getString(R.string.q1_mcoupon_explain), ResUtils.getString(R.string.q1_mcoupon_explain_content));
        couponExplainDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                show();
            }
        });
    }

    /**
     * Attaches the unusable-coupon adapter and labels the header with the cached list's size;
     * three entries, for example, give the label followed by （3）. With a null adapter both the
     * list and the header are hidden.
     */
    private void initNotUseCouponList(CouponAdater adater) {
        if (adater != null) {
            mNotUseRv.setAdapter(adater);
            List adapterList = CacheFactory.obtainRepository(PayRepository.class).getNotUseCouponList();
            String tip = ResUtils.getString(R.string.q1_disabled_coupon) + "（" + adapterList.size() + "）";
            mUnusableCouponNumberTv.setText(tip);
        } else {
            mNotUseRv.setVisibility(View.GONE);
            mUnusableCouponNumberTv.setVisibility(View.GONE);
        }

    }

    private void initUseCouponList(CouponAdater adapter) {
        // The usable count is set before the adapter check, so the header shows even when the list
        // is hidden. A non-null adapter gets the caller's selection listener and hides the no-data
        // text; a null one hides the list and shows that text.
        List adapterList = CacheFactory.obtainRepository(PayRepository.class).getUseCouponList();
        String tip = ResUtils.getString(R.string.q1_usable_coupon) + "（" + adapterList.size() + "）";
        mCouponNumberTv.setText(tip);
        if (adapter != null) {
            // Keeps the field on the attached adapter, which is the one onResetSelectStatus
            // resets.
            mUseCouponAdapter = adapter;
            adapter.setOnSelectorClickListener(mCouponBalanceListener);
            mCouponRv.setAdapter(adapter);
            mNotData.setVisibility(View.GONE);
        } else {
            mCouponRv.setVisibility(View.GONE);
            mNotData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView() {
        TextView exchangeTv = findViewById(R.id.tv_now_exchange_bc_cp06);
        View closeIv = findViewById(R.id.iv_close_bc_cp03);
        TextView instructionsTv = findViewById(R.id.tv_instructions_bc_cp02);
        mCouponRv = findViewById(R.id.recycler_coupon);
        mNotUseRv = findViewById(R.id.recycler_not_use);
        mCouponNumberTv = findViewById(R.id.tv_coupon_number);
        mUnusableCouponNumberTv = findViewById(R.id.tv_unusable_coupon_number);
        mNotData = findViewById(R.id.tv_not_data);
        Button confirmBtn = findViewById(R.id.btn_confirm_pay_bc_cp05);
        mCouponRv.setNestedScrollingEnabled(false);
        mNotUseRv.setNestedScrollingEnabled(false);
        closeIv.setOnClickListener(this);
        instructionsTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        exchangeTv.setOnClickListener(this);
        // Underlines the exchange text so it reads as a link.
        exchangeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_close_bc_cp03) {
            dismiss();
        } else if (vid == R.id.tv_instructions_bc_cp02) {
            // This popup is hidden first, and the explanation's cancel listener set in initData
            // shows it again.
            cancel();
            couponExplainDialog.show();
        } else if (vid == R.id.btn_confirm_pay_bc_cp05) {
            dismiss();
        } else if (vid == R.id.tv_now_exchange_bc_cp06) {
            // A new ExchangeDialog is built on each tap, and this popup stays open under it.
            new ExchangeDialog(context, mCouponBalanceListener).show();
        }
    }

    @Override
    public void onResetSelectStatus() {
        // Only the usable list has a selection to reset; the null check covers the case where the
        // presenter gave no adapter.
        if (mUseCouponAdapter != null) {
            mUseCouponAdapter.onResetStatus();
        }

    }
}
