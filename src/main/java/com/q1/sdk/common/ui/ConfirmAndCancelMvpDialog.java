package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.core.R;

/**
 * The confirm-and-cancel question as a UIManager window (CommonUIWindow.ConfirmAndCancelDialog).
 * Either button closes it, then tells the listener.
 */
public class ConfirmAndCancelMvpDialog extends BaseMvpDialog {

    private final String mContent;
    private final String mConfirmText;
    private final String mCancelText;
    private final boolean mShowCancel;
    private final OnConfirmAndCancelClickListener mListener;

    /**
     * @param showCancel false leaves only the confirm button
     */
    public ConfirmAndCancelMvpDialog(String content, String confirmText, String cancelText, boolean showCancel,
                                     OnConfirmAndCancelClickListener listener) {
        mContent = content;
        mConfirmText = confirmText;
        mCancelText = cancelText;
        mShowCancel = showCancel;
        mListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm_cancel;
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * No presenter: the buttons only answer the listener.
     */
    @Override
    public BasePresenter initInject() {
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        Button confirmBtn = findViewById(R.id.btn_confirm);
        Button cancelBtn = findViewById(R.id.btn_cancel);
        confirmBtn.setText(mConfirmText);
        cancelBtn.setText(mCancelText);
        cancelBtn.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(v);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancelClick(v);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }
}
