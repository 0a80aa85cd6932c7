/*
 * Wraps a title-less Dialog that cannot be cancelled by touching outside it and shows a spinning
 * loader with an optional tip text. init builds the dialog and starts the spinner at construction,
 * before any show. showDialog and disDialog check isShowing, so repeated calls have no further
 * effect.
 */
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
     * This field is static, so every new instance replaces it. showDialog and disDialog act on
     * the instance's own dialog instead.
     */
    public static Dialog dialog;
    private Dialog mDialog;
    private RotateLoading mRotateLoading;
    private TextView mTextTip;

    public PayLoadingDialog(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * Same as the single-argument constructor, but also sets the tip text and hides the tip for
     * empty text.
     */
    public PayLoadingDialog(Context context, String text) {
        this.mContext = context;
        init();
        if (mTextTip != null) {
            mTextTip.setText(text);
            // Empty text hides the tip; a later setText with text shows it again.
            if (TextUtils.isEmpty(text)) {
                mTextTip.setVisibility(View.GONE);
            }
        }
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.DialogTheme);
        // Each construction points the static field at this newest dialog.
        dialog = mDialog;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.q1_pay_dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        mRotateLoading = dialog.findViewById(R.id.view_loading);
        mTextTip = dialog.findViewById(R.id.q1_loading);
        // The spinner is started once here, not in showDialog.
        mRotateLoading.start();
    }

    public void setText(String text) {
        if (mTextTip != null) {
            mTextTip.setText(text);
            if (TextUtils.isEmpty(text)) {
                mTextTip.setVisibility(View.GONE);
            } else {
                mTextTip.setVisibility(View.VISIBLE);
            }
        }
    }

    public void disDialog() {
        // The null and isShowing checks let disDialog be called several times, such as from both
        // onProgressChanged and finish.
        if (mDialog!=null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showDialog() {
        // mDialog is always set by init, so no null check is needed here.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
