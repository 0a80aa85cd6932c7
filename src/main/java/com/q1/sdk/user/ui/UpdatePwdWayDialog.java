/*
 * Lets the user choose how to change the password: by entering the old password or through a
 * captcha for the bound phone. init sets the title, shows only a close button, reports the page
 * display and wires both buttons. Each click is reported, then UIManager opens the matching
 * dialog.
 */
package com.q1.sdk.user.ui;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;

/**
 * 修改密码方式
 */

public class UpdatePwdWayDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public String getPageId() {
        return "SC";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_pwd_way;
    }

    @Override
    public void init() {
        title(R.string.q1_update_way);
        // There is no back arrow, so the page is left by closing it or by picking a way.
        shouldShowBack(false);
        shouldShowClose(true);
        Q1Logger.report(ReportConstants.SHOW_SELECT_CHANGE_PWD_TYPE_UI, null, getTag());
        findViewById(R.id.btn_old_pwd_bc_sc02).setOnClickListener(this);
        findViewById(R.id.btn_phone_pwd_bc_sc03).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ignores quick repeated taps so one choice does not report or open twice.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (v.getId() == R.id.btn_old_pwd_bc_sc02) {
            //点击选择旧密码
            Q1Logger.report(ReportConstants.SELECT_CHANGE_PWD_TYPE_CLICK_OLD_PWD, null, getTag());
            UIManager.getInstance().show(LoginUIWindow.OldPasswordDialog);
        } else if (v.getId() == R.id.btn_phone_pwd_bc_sc03) {
            //点击手机号
            Q1Logger.report(ReportConstants.SELECT_CHANGE_PWD_TYPE_CLICK_BIND_PHONE, null, getTag());
            UIManager.getInstance().show(LoginUIWindow.UpdatePwdGetCaptchaDialog);

        }
    }
}
