package com.q1.sdk.common.ui.base;

/**
 * Small prompt: UIManager shows it over the current window instead of hiding that window. Hooks
 * as BaseDialog.
 */
public abstract class BaseSmallDialog extends BaseDialog {
}
