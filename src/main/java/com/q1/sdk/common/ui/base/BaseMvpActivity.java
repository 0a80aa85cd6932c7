package com.q1.sdk.common.ui.base;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/**
 * SDK activity with a presenter. onCreate sets the layout (getLayoutResId), builds the presenter
 * (initInject), then runs initView() and initData(); window features go before super.onCreate.
 * The activity is the LifecycleOwner of the LiveDataBus observers it adds.
 *
 * @param <P> the presenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends ComponentActivity {

    protected P mPresenter;

    public abstract int getLayoutResId();

    public abstract String getPageId();

    public abstract P initInject();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mPresenter = initInject();
        initView();
        initData();
    }
}
