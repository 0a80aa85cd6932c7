/*
 * Dialog for redeeming a coupon code for the logged-in user. The constructor reads the user id,
 * then initConfig sets up the window and content view, and then init binds the views; this order
 * matters because findViewById needs the content view. Tapping OK runs getCode, which checks the
 * input and the user id before calling PayApiRequest.getCouponCode. The reply is shown as a toast,
 * and on result code 1 the caller's listener refreshes the coupons and the dialog closes.
 */
package com.q1.sdk.pay.ui.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.http.PayApiRequest;
import com.q1.sdk.pay.listener.ICouponBalanceListener;
import com.q1.sdk.pay.ui.weight.LimitInputTextWatcher;
import com.q1.sdk.plugin.data.UserData;

public class ExchangeDialog extends BaseReportDialog {
    private TextView mNameTv;
    private EditText mCodeEt;
    private final String userId;
    private final Context context;
    private final ICouponBalanceListener mCouponBalanceListener;

    public ExchangeDialog(@NonNull Context context, ICouponBalanceListener mCouponBalanceListener) {
        super(context);
        this.context = context;
        this.mCouponBalanceListener = mCouponBalanceListener;
        // init() shows the user id, so it has to be read first
        userId = UserData.getInstance().getUserId();
        initConfig();
        init();
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    public void initConfig() {
        // requestFeature must come before the setContentView call at the end of this method, or
        // Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Window dialogWindow = getWindow();
        // Zero padding and a transparent background leave only the layout's own drawing, centered
        // on screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundResource(R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);

        // Back presses and outside taps are ignored, so only the cancel button or a successful
        // redemption closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The layout and the name and code views are resolved by name through ResUtils, while the
        // buttons use R.id constants.
        setContentView(ResUtils.getLayout("dialog_exchange"));
    }

    public void init() {
        mNameTv = findViewById(ResUtils.getId("tv_name"));
        mCodeEt = findViewById(ResUtils.getId("code_et"));
        mNameTv.setText(userId);

        mCodeEt.addTextChangedListener(new LimitInputTextWatcher(mCodeEt));

        Q1Logger.report(ReportConstants.SHOW_CONFIRM_PRIVACY_POLICY_UI, null, getTag());

        findViewById(R.id.btn_cancel_bc_jh02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.btn_ok_bc_jh03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

    }

    @Override
    public String getPageId() {
        return "JH";
    }

    private void getCode() {
        String code = mCodeEt.getText().toString().trim();
        // The checks run in order. An empty trimmed code shows a tip and returns before the user
        // id is checked, and an empty user id also returns without a request. Tips go to the
        // activity held by ContextRepository.
        if (TextUtils.isEmpty(code)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请输入兑换码");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请先登录");
            return;
        }

        // Inside the callbacks, code is the callback's int parameter, not the entered text.
        PayApiRequest.getInstance().getCouponCode(userId, code, new DefaultResponseCallback<Response<Object>>() {
            @Override
            public void onFailure(int code, Throwable e) {
                // A failed request only shows the exception's message, and the dialog stays open
                // for another try.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), e.getMessage());
            }

            @Override
            public void onSuccess(Response<Object> data) {
                Q1LogUtils.d(getTag(),"onSuccess:data" + data);
                // Any non-null reply has its message shown as a toast, but only code 1 counts as
                // success. Other codes leave the dialog open, and the listener is skipped when it
                // is null.
                if (data != null) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), data.getMessage());
                    if (data.getCode() == 1) {
                        if (mCouponBalanceListener != null) {
                            mCouponBalanceListener.onRefreshCoupon();
                        }
                        dismiss();
                    }
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }
}
