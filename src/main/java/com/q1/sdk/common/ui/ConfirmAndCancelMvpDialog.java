package com.q1.sdk.common.ui;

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
        ConfirmAndCancelDialog.bind(this, mContent, mConfirmText, mCancelText, mShowCancel, mListener);
    }

    @Override
    public void initData() {
    }

    /**
     * The listener callers hand to the window; the same two answers as the plain dialog's.
     */
    public interface OnConfirmAndCancelClickListener extends ConfirmAndCancelDialog.OnConfirmAndCancelClickListener {
    }
}
