package com.q1.sdk.common.ui.base;

/**
 * Small prompt with a presenter: UIManager shows it over the current window instead of hiding
 * that window. Hooks as BaseMvpDialog.
 */
public abstract class BaseMvpSmallDialog<P extends BasePresenter> extends BaseMvpDialog<P> {
}
