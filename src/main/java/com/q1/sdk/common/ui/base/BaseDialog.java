package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.helper.TitleViewHelp;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.core.R;

/**
 * Plain SDK dialog. A subclass gives its layout (getLayoutResId) and sets up its views in init(),
 * which runs when the dialog is first shown, after its layout is set. A layout that includes
 * layout_title gets the title bar calls (title, shouldShowBack, shouldShowClose...). The back key
 * and an outside touch do nothing unless the subclass allows them.
 */
public abstract class BaseDialog extends BaseReportDialog {

    private TitleViewHelp mTitleViewHelp;
    private boolean mBackPressedAsBack;

    /**
     * Shown on the top activity.
     */
    public BaseDialog() {
        this(Q1ContextWrapper.getTopActivity());
    }

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract int getLayoutResId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mTitleViewHelp = new TitleViewHelp(this);
        init();
    }

    public void title(String title) {
        mTitleViewHelp.title(title);
    }

    public void title(int resId) {
        mTitleViewHelp.title(resId);
    }

    public void shouldShowBack(boolean show) {
        mTitleViewHelp.shouldShowBack(show);
    }

    public void shouldShowClose(boolean show) {
        mTitleViewHelp.shouldShowClose(show);
    }

    /**
     * Replaces the default close handling (close()).
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        mTitleViewHelp.setOnCloseClickListener(listener);
    }

    /**
     * Null when the layout has no title bar.
     */
    public TitleView getTitleView() {
        return mTitleViewHelp.getTitleView();
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * Goes back to the previous SDK window.
     */
    public void back() {
        UIManager.getInstance().back();
    }

    public void close() {
        dismiss();
    }

    /**
     * From now on the back key does what back() does.
     */
    public void onClickBackPressed() {
        mBackPressedAsBack = true;
    }

    @Override
    public void onBackPressed() {
        if (mBackPressedAsBack) {
            back();
            return;
        }
        super.onBackPressed();
    }
}
