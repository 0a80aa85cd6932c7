/*
 * Shows a tip dialog with no back or close control that carries the message of the AddictionEntity
 * given to the constructor, and stops the shared TimerTaskHelper schedule as soon as it is built.
 * The confirm button's label and action depend on the cached user info. A visitor, when
 * Q1MetaUtils.isVisitorUpgrade() is true, gets the upgrade label and is sent to
 * VisitorLoginHintDialog tagged PAGE_FROM_ADDICTION. Anyone else is logged out; one second later
 * the schedule is stopped again and exit is requested through DeviceUseCase.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 防沉迷对话框
 */
public class AddictionDialog extends BaseDialog {
    /**
     * May be null; init then leaves the content text and the button listener unset.
     */
    private AddictionEntity addictionEntity;


    public AddictionDialog(AddictionEntity addictionEntity) {
        this.addictionEntity = addictionEntity;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_addiction;
    }

    @Override
    public String getPageId() {
        return "AA";
    }

    private BcButtonView mConfirmBtn;

    @Override
    public void init() {
        title(ResUtils.getString(R.string.q1_user_tip));
        shouldShowBack(false);
        shouldShowClose(false);
        // Stopped before the views are read, whether or not an entity was given, so the timer is
        // halted while this dialog is up.
        TimerTaskHelper.getInstance().stopSchedule();

        TextView contentTV = (TextView) findViewById(ResUtils.getId("tv_content"));
        mConfirmBtn = (BcButtonView) findViewById(R.id.btn_confirm_bc_aa02);

        //体验用户如果可以去升级，修改按钮文案为去升级
        if (CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isVisitor() &&
                Q1MetaUtils.isVisitorUpgrade()) {
            // The label is chosen before the null check, so it changes even when no entity was
            // passed.
            mConfirmBtn.setText(ResUtils.getString(R.string.q1_trial_upgrade));
        }
        // With a null entity the confirm button gets no click handler, so neither the upgrade path
        // nor the exit path can be reached from this dialog.
        if (this.addictionEntity == null) {
            return;
        }
        contentTV.setText(this.addictionEntity.getMsg());
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reported on every click, before the visitor check.
                Q1Logger.report(ReportConstants.PREVENT_ADDICTION_USER_ENSURE_EXIT, null, getTag());
                //如果是试玩用户，且获取到试玩升级是否开启开关
                if (CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isVisitor() &&
                        Q1MetaUtils.isVisitorUpgrade()) {
                    // The visitor and upgrade check is evaluated again here rather than reused
                    // from init, so it reflects the user info at click time.
                    UIManager.getInstance().show(LoginUIWindow.VisitorLoginHintDialog, VisitorJumpEnum.PAGE_FROM_ADDICTION);
                } else {
                    // Logout runs first, then the sleep holds the calling thread for 1000 ms
                    // before the schedule is stopped and exit is requested; any exception in these
                    // steps is caught and ignored, so the dialog simply stays.
                    CacheFactory.obtainUseCase(LoginUseCase.class).logout();
                    try {
                        //注销后稍候再退出游戏
                        Thread.sleep(1000);
                        TimerTaskHelper.getInstance().stopSchedule();
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    } catch (Exception e) {}
                }
            }
        });
    }


}
