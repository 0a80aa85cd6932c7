package com.q1.sdk.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.common.ui.weight.RotateLoading;
import com.q1.sdk.pay.R;

public class PayLoadingDialog {
    private Context mContext;
    /**
     * This field is static, so every new instance replaces it. showDialog and disDialog then act
     * on the dialog of the most recently created instance.
     */
    public static Dialog dialog;
    private RotateLoading mRotateLoading;
    private TextView mTextTip;

    public PayLoadingDialog(Context context) {
        this.mContext = context;
        init();
    }

    public PayLoadingDialog(Context context, String text) {
        this.mContext = context;
        init();
        if (mTextTip != null) {
            mTextTip.setText(text);
            // Empty text hides the tip. Nothing here sets it visible again.
            if (TextUtils.isEmpty(text)) {
                mTextTip.setVisibility(View.GONE);
            }
        }
    }

    private void init() {
        dialog = new Dialog(mContext, R.style.DialogTheme);
        // requestFeature must be called before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.q1_pay_dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        mRotateLoading = dialog.findViewById(R.id.view_loading);
        mTextTip = dialog.findViewById(R.id.q1_loading);
        mRotateLoading.start();
    }

    public void setText(String text) {
        if (mTextTip != null) {
            mTextTip.setText(text);
            if (TextUtils.isEmpty(text)) {
                mTextTip.setVisibility(View.GONE);
            }
        }
    }

    public void disDialog() {
        // Safe to call repeatedly or before the dialog is shown.
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // The constructor always creates the dialog, so it is non-null here.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
