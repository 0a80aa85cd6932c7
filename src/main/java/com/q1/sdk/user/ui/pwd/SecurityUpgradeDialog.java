/*
 * Shows a security-upgrade dialog, without a back button, that asks the user to bind a phone
 * number. It offers actions to get a captcha, skip for now or switch login, and open the feedback
 * center. initView finds the views and wires the clicks. initData then creates a JumpBuilder,
 * picks the skip label from ConfigUseCase's bind-mobile state, limits the phone field to 11 digits
 * and sends a show trace event. On the bind button, LoginHelper.isSendCode decides the path:
 * either the presenter sends a captcha now, or the phone is stored in LoginRepository and the
 * captcha verification dialog opens directly.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.presenter.SecurityUpgradeP;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.weight.ReportTextWatcher;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

public class SecurityUpgradeDialog
        extends BaseMvpDialog
        implements View.OnClickListener {

    /**
     * Created in initData and filled with the typed phone on each bind click; only the mobile is
     * set on it here.
     */
    private JumpBuilder mCaptchaJumpBuilder;
    private LineEditText mPhoneEdit;
    private TextView mNextTv;
    private boolean isReportPhone;

    @Override
    public void initData() {
        mCaptchaJumpBuilder = new JumpBuilder();
        ConfigUseCase useCase1 = CacheFactory.obtainUseCase(ConfigUseCase.class);
        int selectNextTime = useCase1.getBindMobileState();
        // A bind-mobile state of 3 relabels the skip text to switch login. reportClickNextTime
        // later compares the label text to pick its trace event, so both places must use the same
        // string resource.
        if(3 == selectNextTime){
            //显示为切换账号
            mNextTv.setText(ResUtils.getString(R.string.q1_switch_login));
        }
        // Repeats the numeric input type set in initView and adds an 11-character cap, so a pasted
        // 13-digit string keeps only its first 11 digits.
        mPhoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPhoneEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Each edit of the phone field is reported under the BPEditPhone event name.
        mPhoneEdit.getEditText().addTextChangedListener(new ReportTextWatcher(EventStreamEnum.Bind.BPEditPhone.name()));

        // Sends BPShowSuc once for each initData call.
        reportBindTraceEvent(EventStreamEnum.Bind.BPShowSuc);
    }

    @Override
    public SecurityUpgradeP initInject() {
        return new SecurityUpgradeP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_security_upgrade);
        //不显示返回按钮
        mTitleViewHelp.shouldShowBack(false);
        //添加安全手机界面的显示
        Q1Logger.report(ReportConstants.SHOW_BIND_PHONE_UI, null, getTag());
        mPhoneEdit = findViewById(R.id.edit_phone);
        mNextTv = findViewById(R.id.tv_next_time_bc_bp04);
        mNextTv.setOnClickListener(this);
        mPhoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.btn_bind_bc_bp03).setOnClickListener(this);
        findViewById(R.id.iv_service_bc_bp96).setOnClickListener(this);

        // Hides or shows the service icon as LoginHelper decides; the click handler attached above
        // stays in place either way.
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_bp96));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_security_upgrade;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_bind_bc_bp03) {
            //获取验证码按钮点击
            mCaptchaJumpBuilder.setMobile(mPhoneEdit.getText());
            HashMap<String, Object> args = new HashMap<>();
            // The report gets a starred mobile, while the JumpBuilder and the captcha path keep
            // the full number.
            args.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mPhoneEdit.getText()));
            Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_GET_CAPTCHA, args, getTag());
            // isSendCode is called with the full number and 2. When it returns true, the presenter
            // is asked to send a captcha. When it returns false, the phone is saved in
            // LoginRepository and the verify dialog is shown with false as its second argument.
            boolean isSend = LoginHelper.isSendCode(mPhoneEdit.getText(), 2);
            if (isSend) {
                getCaptcha();
            } else {
                CacheFactory.obtainRepository(LoginRepository.class).setPhone(mPhoneEdit.getText());
                UIManager.getInstance().show(LoginUIWindow.BindPhoneCaptchaVerifyDialog, false);
            }
        } else if (id == R.id.tv_next_time_bc_bp04) {
            //下次绑定按钮点击
            reportClickNextTime();
            // The trace event from reportClickNextTime goes out before this log report and before
            // the presenter handles the skip.
            Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_NEXT_TIME, null, getTag());
            ((SecurityUpgradeP) mPresenter).doNextTime();
        }else if (id == R.id.iv_service_bc_bp96) {
            //问题反馈
            HashMap<String, Object> args = new HashMap<>();
            // Reports click_service_feedback with TYPE 7 before opening the feedback center
            // through UserUiUseCase.
            args.put(ReportConstants.TYPE, 7);
            Q1Logger.report("click_service_feedback",args,getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }
    }

    private void getCaptcha() {
        ((SecurityUpgradeP) mPresenter).getCaptcha(mPhoneEdit.getText());
    }

    private void reportClickNextTime() {
        // Picks the trace event from the label currently shown: BPSwitch when initData set the
        // switch-login text, and BPNext otherwise, including when the layout's own label was left
        // in place.
        if(ResUtils.getString(R.string.q1_switch_login).equals(mNextTv.getText().toString())){
            reportBindTraceEvent(EventStreamEnum.Bind.BPSwitch);
        }else {
            reportBindTraceEvent(EventStreamEnum.Bind.BPNext);
        }
    }

    private void reportBindTraceEvent(EventStreamEnum.Bind eve){
        // Wraps the enum constant's name in an EventStatusEntity for ReportTraceUseCase; the show,
        // switch and next trace events all go through here.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(eve.name()));
    }

    @Override
    public String getPageId() {
        // Page id BP, matching the bp suffixes of the view ids.
        return "BP";
    }
}
