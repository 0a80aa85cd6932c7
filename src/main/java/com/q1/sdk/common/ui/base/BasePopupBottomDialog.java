package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.core.R;

/**
 * MVP dialog that slides up from the bottom of the screen over the given context, full width. The
 * back key and an outside touch cancel it. Hooks as BaseMvpDialog.
 */
public abstract class BasePopupBottomDialog<P extends BasePresenter> extends BaseMvpDialog<P> {

    public BasePopupBottomDialog(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }
}
