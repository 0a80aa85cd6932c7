/*
 * Asks for a password and submits it through OldPassSettingPassP together with the JumpBuilder
 * given at construction. The constructor stores the chosen UpgradeEnum.PwdUpdateEnum in the
 * ManagerStateHelper singleton, so that shared state is set as soon as the dialog object exists,
 * before any view is built. The confirm button drops taps that AntiShakeUtils rejects, reports the
 * click, and then calls setPwd with the field text and the builder.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.enums.UpgradeEnum;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.OldPassSettingPassP;
import com.q1.sdk.user.ui.weight.PasswordEditText;

/**
 * 设置密码弹框
 */
public class OldPassSettingPassDialog extends BaseMvpDialog {

    /**
     * Passed unchanged to the presenter's setPwd; it must not be null, because the constructor
     * calls toString on it for the debug log.
     */
    private final JumpBuilder jumpBuilder;
    private PasswordEditText mPassEdit;

    public OldPassSettingPassDialog(JumpBuilder jumpBuilder, UpgradeEnum.PwdUpdateEnum pwdUpdateEnum) {
        ManagerStateHelper.getInstance().setPwdUpdateEnum(pwdUpdateEnum);
        this.jumpBuilder = jumpBuilder;
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "jumpBuilder:" + jumpBuilder.toString());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_old_set_pwd;
    }

    @Override
    public OldPassSettingPassP initInject() {
        return new OldPassSettingPassP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_update_pass);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_CHANGE_PWD_UI, null, getTag());

        mPassEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        mPassEdit.setToggleTransformationMethod();
        // The hint comes from the q1_update_old_pass_tip string resource, set after the toggle is
        // enabled.
        mPassEdit.setHint(ResUtils.getString(R.string.q1_update_old_pass_tip));

        findViewById(R.id.btn_commit_bc_st02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }

                Q1Logger.report(ReportConstants.CHANGE_PWD_CLICK_CONFIRM, null, getTag());
                ((OldPassSettingPassP) mPresenter).setPwd(mPassEdit.getText(), jumpBuilder);
            }
        });
    }

    @Override
    public void initData() {
        //Nothing to do
    }

    @Override
    public String getPageId() {
        // Page code returned for this dialog, in the same short form as the other dialogs here.
        return "ST";
    }
}
