package com.q1.sdk.common.helper;

import android.app.Dialog;
import android.view.View;

import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.core.R;

/**
 * Drives the title bar (the TitleView with id title_view, from layout_title) of a dialog whose
 * layout includes one. By default back goes to the previous SDK window and close closes the
 * dialog. A layout without the bar is allowed: every call is then ignored and getTitleView()
 * returns null.
 */
public class TitleViewHelp {

    private final TitleView mTitleView;

    public TitleViewHelp(final Dialog dialog) {
        mTitleView = dialog.findViewById(R.id.title_view);
        if (mTitleView == null) {
            return;
        }
        mTitleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        });
        mTitleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void title(String title) {
        if (mTitleView != null) {
            mTitleView.setTitle(title);
        }
    }

    public void title(int resId) {
        if (mTitleView != null) {
            mTitleView.setTitle(resId);
        }
    }

    public void shouldShowBack(boolean show) {
        if (mTitleView != null) {
            mTitleView.showBack(show);
        }
    }

    public void shouldShowClose(boolean show) {
        if (mTitleView != null) {
            mTitleView.showClose(show);
        }
    }

    /**
     * Replaces the default close handling.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(listener);
        }
    }

    public TitleView getTitleView() {
        return mTitleView;
    }
}
