package com.q1.sdk.common.ui;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.RotateLoading;
import com.q1.sdk.core.R;

/**
 * Blocking spinner on the top activity, shown while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        ((RotateLoading) findViewById(R.id.view_loading)).start();
    }
}
