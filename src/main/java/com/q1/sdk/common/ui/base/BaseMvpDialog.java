package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.helper.TitleViewHelp;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;

/**
 * SDK dialog with a presenter. The presenter (initInject) is built with the dialog; the layout
 * (getLayoutResId) is set when the dialog is first shown, then initView() and initData() run. The
 * dialog is the LifecycleOwner of the LiveDataBus observers it adds: they get values while it is on
 * screen and are dropped when it is dismissed.
 *
 * @param <P> the presenter
 */
public abstract class BaseMvpDialog<P extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {

    protected P mPresenter;
    /**
     * Title bar of the layout (null-safe when the layout has none); set before initView.
     */
    protected TitleViewHelp mTitleViewHelp;
    protected KeyboardListenerHelp mKeyboardHelp;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Shown on the top activity.
     */
    public BaseMvpDialog() {
        this(Q1ContextWrapper.getTopActivity());
    }

    public BaseMvpDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mPresenter = initInject();
    }

    public abstract int getLayoutResId();

    public abstract P initInject();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mTitleViewHelp = new TitleViewHelp(this);
        mKeyboardHelp = new KeyboardListenerHelp();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
