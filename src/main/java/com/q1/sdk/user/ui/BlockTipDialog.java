/*
 * Shows the account-block dialog with no back or close control. Its text is the cached user's
 * ID-card lock message or, when that is empty, a default resource string. The confirm button logs
 * out, waits one second and asks DeviceUseCase to exit. The help link opens AccountContactDialog
 * with the block-tip title as its argument. Both handlers ignore clicks that AntiShakeUtils marks
 * invalid and report a click event otherwise.
 */
package com.q1.sdk.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.usecase.LoginUseCase;

/**
 * 封号弹框
 */
public class BlockTipDialog extends BaseDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_block_tip;
    }

    @Override
    public String getPageId() {
        return "FH";
    }

    private BcButtonView mConfirmBtn;

    @Override
    public void init() {
        title(ResUtils.getString(R.string.q1_fh_tip));
        shouldShowBack(false);
        shouldShowClose(false);

        Q1Logger.report(ReportConstants.SHOW_BLOCK_UI, null, getTag());

        TextView contentTV = (TextView) findViewById(ResUtils.getId("tv_content"));
        mConfirmBtn = (BcButtonView) findViewById(R.id.btn_confirm_bc_fh002);
        // The default text is set first and replaced only when the lock message is neither null
        // nor empty, so a missing message still leaves readable content.
        contentTV.setText(ResUtils.getString(R.string.q1_def_fh_tip));
        String msg = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getIdCardLockedMsg();
        if(!TextUtils.isEmpty(msg)) {
            contentTV.setText(msg);
        }

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that AntiShakeUtils judges invalid return before the report, so they
                // neither log nor trigger logout.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                Q1Logger.report(ReportConstants.BLOCK_CLICK_CONFIRM, null, getTag());
                CacheFactory.obtainUseCase(LoginUseCase.class).logout();
                // Unlike AddictionDialog, no timer schedule is stopped here; the 1000 ms sleep
                // runs on the click's thread between logout and exit, and any exception skips exit
                // without notice.
                try {
                    //注销后稍候再退出游戏
                    Thread.sleep(1000);
                    CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.tv_help_bc_fh003).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                Q1Logger.report(ReportConstants.BLOCK_CLICK_HELP, null, getTag());
                //点击封禁弹框帮助按钮，打开账号联系弹框
                UIManager.getInstance().show(LoginUIWindow.AccountContactDialog, ResUtils.getString(R.string.q1_fh_tip));
            }
        });
    }

}
