/*
 * Asks the user to accept the protocol before logging in, using the MVP presenter built in
 * initInject. initData reports the AC show event to the trace stream, and initView logs the show
 * and wires two controls. Accepting releases this window, records in AddictionRepository that
 * privacy was checked, and hands the LoginPageInfo from the constructor to the presenter's
 * doJumpPage. Cancelling only logs and releases the window.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.presenter.AgreePrivacyAndLoginP;
import com.q1.sdk.user.repository.AddictionRepository;

/**
 * 包名：com.q1.sdk.user.ui
 * 文件描述：点击登录前询问用户是否同意协议
 */
public class AgreePrivacyAndLoginDialog extends BaseMvpDialog {

    public AgreePrivacyAndLoginDialog(LoginPageInfo loginPageInfo) {
        mLoginPageInfo = loginPageInfo;
    }

    /**
     * Set once by the constructor and read only on accept, as the argument to doJumpPage.
     */
    private final LoginPageInfo mLoginPageInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_agree_and_login;
    }

    @Override
    public String getPageId() {
        return "AC";
    }
    
    @Override
    public void initData() {
        //上报AC弹框展示埋点
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.ACShowSuc.name()));
    }

    @Override
    public void initView() {
        Q1Logger.report("show_agree_continepolicy_ui", null, getTag());
        mTitleViewHelp.shouldShowBack(false);
        mTitleViewHelp.shouldShowClose(true);

        TextView tv_agree_privacy_cancel = (TextView) findViewById(R.id.tv_agree_privacy_cancel_bc_ac03);
        ProtocolTextView tv_protocol = (ProtocolTextView) findViewById(R.id.tv_protocol);
        BcButtonView btn_login = (BcButtonView) findViewById(R.id.btn_login_bc_ac02);

        tv_protocol.setHideHead(getContext(), true);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //同意协议
                UIManager.getInstance().release(LoginUIWindow.AgreePrivacyAndLoginDialog);
                // The privacy flag is set only on this path, and cancel leaves it unchanged; the
                // window is released before the flag is set and the jump runs.
                CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(true);
                Q1Logger.report("policy_click_agree_contine", null, getTag());
                ((AgreePrivacyAndLoginP) mPresenter).doJumpPage(mLoginPageInfo);
            }
        });

        tv_agree_privacy_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports and releases the window without touching the privacy flag or the
                // page info.
                Q1Logger.report("policy_click_cancel", null, getTag());
                //拒绝协议，关闭弹框
                UIManager.getInstance().release(LoginUIWindow.AgreePrivacyAndLoginDialog);
            }
        });
    }

    @Override
    public AgreePrivacyAndLoginP initInject() {
        // The accept handler casts mPresenter to AgreePrivacyAndLoginP, so the presenter must be
        // of this type.
        return new AgreePrivacyAndLoginP();
    }
}
