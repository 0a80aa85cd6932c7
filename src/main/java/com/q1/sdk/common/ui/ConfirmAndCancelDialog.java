/*
 * Builds a confirm-or-cancel question. The constructor stores the texts, the flag and the
 * listener, and init hands them to the static bind. ConfirmAndCancelMvpDialog also calls bind, so
 * both windows wire the dialog_confirm_cancel layout the same way: bind sets the texts, hides
 * cancel when it is not wanted, and attaches the two click handlers.
 */
package com.q1.sdk.common.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.core.R;

/**
 * Question with a confirm and a cancel button on the top activity. Either button closes the
 * dialog, then tells the listener.
 */
public class ConfirmAndCancelDialog extends BaseDialog {

    private final String mContent;
    private final String mConfirmText;
    private final String mCancelText;
    private final boolean mShowCancel;
    private final OnConfirmAndCancelClickListener mListener;

    /**
     * @param showCancel false leaves only the confirm button
     */
    public ConfirmAndCancelDialog(String content, String confirmText, String cancelText, boolean showCancel,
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

    @Override
    public void init() {
        // bind takes the dialog as a parameter instead of reading fields, so it works for any
        // Dialog whose content holds the dialog_confirm_cancel views.
        bind(this, mContent, mConfirmText, mCancelText, mShowCancel, mListener);
    }

    /**
     * Fills the dialog_confirm_cancel layout of dialog: either button closes it, then tells the
     * listener.
     */
    static void bind(final Dialog dialog, String content, String confirmText, String cancelText,
                     boolean showCancel, final OnConfirmAndCancelClickListener listener) {
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        // If the dialog's content lacks these ids, findViewById returns null and the setText calls
        // below throw NullPointerException.
        Button confirmBtn = dialog.findViewById(R.id.btn_confirm);
        Button cancelBtn = dialog.findViewById(R.id.btn_cancel);
        confirmBtn.setText(confirmText);
        cancelBtn.setText(cancelText);
        // GONE rather than INVISIBLE, so the hidden cancel button takes no space in the layout.
        cancelBtn.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the listener acts on
                // the answer or opens another window. With a null listener, the click only closes
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirmClick(v);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
    }

    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }
}
