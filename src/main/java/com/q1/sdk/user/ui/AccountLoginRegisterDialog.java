/*
 * Runs the account login and registration dialog. initView binds the views and wires the click,
 * focus and text listeners and the history-account panel. initData then subscribes to LiveDataBus
 * channels that change the button text, the tip, the filled-in account, the password toggle and
 * the protocol checkbox, and asks the presenter for config data. A login click either goes to the
 * debug-code check, whose success callback requests config again, or to the presenter's
 * loginAndRegister. initData reads the view fields that initView assigns, so initView has to run
 * first.
 */
package com.q1.sdk.user.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.DebugUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.LoginWayEnum;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.helper.LogoTopViewHelp;
import com.q1.sdk.user.helper.ProtocolViewHelp;
import com.q1.sdk.user.presenter.AccountLoginRegisterP;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.ui.panel.HistoryAccountListPanel;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.user.ui.weight.ReportTextWatcher;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

/**
 * @describe：账号登录注册
 */
public class AccountLoginRegisterDialog extends BaseMvpDialog implements View.OnClickListener {
    private BcButtonView mLoginBtn;
    private AccountEditText mUserNameEdit;
    private PasswordEditText mPasswordEdit;
    private TextView mTipTv;
    private ProtocolViewHelp mProtocolViewHelp;
    private HistoryAccountListPanel mHistoryAccountHelp;
    private boolean isReportAccount;//是否上报过输入账号事件
    private boolean isReportPwd;//是否上报过输入密码事件

    /**
     * Stays null when the no-argument constructor is used; it is passed unchanged to getConfigData
     * both at startup and after a successful debug-code check.
     */
    private JumpBuilder jumpBuilder = null;

    public AccountLoginRegisterDialog() {
    }

    public AccountLoginRegisterDialog(JumpBuilder jumpBuilder) {
        this.jumpBuilder = jumpBuilder;
    }

    @Override
    public AccountLoginRegisterP initInject() {
        return new AccountLoginRegisterP();
    }

    @Override
    public void initData() {
        // Replaces the panel built in initView with a fresh one on the same two fields; each
        // historyAccountHelp bus event builds yet another.
        mHistoryAccountHelp = new HistoryAccountListPanel(mUserNameEdit, mPasswordEdit);
        LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tip) {
                mLoginBtn.setText(tip);
            }
        });
        LiveDataBus.get().with(BusConstant.AccountLoginRegister.updateTipTv, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tip) {
                mTipTv.setText(tip);
            }
        });
        // This channel always overwrites both fields, unlike the recommendation channel below.
        LiveDataBus.get().with(BusConstant.AccountLoginRegister.autoFillAccount, RegAccountsEntity.class).observe(this, new Observer<RegAccountsEntity>() {
            @Override
            public void onChanged(RegAccountsEntity regAccountsEntity) {
                autoFillAccount(regAccountsEntity);
            }
        });

        LiveDataBus.get().with(BusConstant.AccountLoginRegister.getAccountRecommend, RegAccountsEntity.class).observe(this, new Observer<RegAccountsEntity>() {
            @Override
            public void onChanged(RegAccountsEntity regAccountsEntity) {
              // A recommended account is applied only when both the account and password fields
              // are empty, so it never overwrites what the user typed.
              if( mUserNameEdit.getText().length() == 0 && mPasswordEdit.getText().length() == 0 ){
                  autoFillAccount(regAccountsEntity);
              }
            }
        });

        LiveDataBus.get().with(BusConstant.AccountLoginRegister.setPasswordEditToggle, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The transformation toggle is applied before the checked state is set from the
                // posted value.
                mPasswordEdit.setToggleTransformationMethod();
                mPasswordEdit.setChecked(aBoolean);
            }
        });

        LiveDataBus.get().with(BusConstant.AccountLoginRegister.historyAccountHelp, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mHistoryAccountHelp = new HistoryAccountListPanel(mUserNameEdit, mPasswordEdit);
            }
        });

        //跳转游戏自检码回调
        LiveDataBus.get().with(BusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "AccountLoginRegisterDialog->checkDebugCode：收到校验成功的回调消息:" + success);
                // Only a true result re-requests config; false is just logged.
                if( success ){
                    ((AccountLoginRegisterP) mPresenter).getConfigData(jumpBuilder);
                }
            }
        });

        LiveDataBus.get().with(BusConstant.Protocol.agreeProtocol, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mProtocolViewHelp.setAgreeChecked(aBoolean);
            }
        });

        ((AccountLoginRegisterP) mPresenter).getConfigData(jumpBuilder);
        // The show event is reported right after the config request is issued, without waiting for
        // its result.
        reportLoginTraceEvent(EventStreamEnum.Login.LAShowSuc);
    }

    /**
     * 自动填充账号
     */
    private void autoFillAccount(RegAccountsEntity regAccountsEntity){
        // A null entity is ignored and the fields keep their current text.
        if( null != regAccountsEntity) {
            mUserNameEdit.setText(regAccountsEntity.getAccount());
            mPasswordEdit.setText(regAccountsEntity.getPassword());
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_account_dialog;
    }

    @Override
    public void initView() {
        //关闭闪验授权页
        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).finishAuthActivity();
        //上报账号登录页面显示事件
        Q1Logger.report(ReportConstants.SHOW_ACCOUNT_LOGIN_UI, null, getTag());
        // Shows the SDK version and environment string in the version label.
        TextView tv_ver = (TextView) findViewById(R.id.tv_ver);
        tv_ver.setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());

        mLoginBtn = (BcButtonView) findViewById(R.id.btn_login_bc_la02);
        mUserNameEdit = (AccountEditText) findViewById(R.id.edit_username);
        mPasswordEdit = (PasswordEditText) findViewById(R.id.edit_password);
        mTipTv = (TextView) findViewById(R.id.tv_tip);

        // All four clickable views share this dialog's onClick, which tells them apart by view id.
        mLoginBtn.setOnClickListener(this);
        findViewById(R.id.tv_forget_pass_bc_la03).setOnClickListener(this);
        findViewById(R.id.tv_find_account_bc_la04).setOnClickListener(this);
        findViewById(R.id.iv_service_bc_la96).setOnClickListener(this);

        // The page id "LA" from getPageId is handed to the protocol and top-bar helpers.
        mProtocolViewHelp = new ProtocolViewHelp(this, getPageId());
        // Exactly one of logo or back button is shown: the back button when isShowBack is true,
        // the logo otherwise.
        new LogoTopViewHelp.Builder(this, getPageId()).setShowLogo(!isShowBack()).setShowBack(isShowBack())
                .setReportClickBack(ReportConstants.ACCOUNT_CLICK_BACK_ONEKEY)
                .setReportClickClose(ReportConstants.ACCOUNT_CLICK_CLOSE).build();

        // The panel needs the two edit views assigned just above, so it cannot be built earlier in
        // this method.
        mHistoryAccountHelp = new HistoryAccountListPanel(mUserNameEdit, mPasswordEdit);
        mPasswordEdit.getPasswordEt().setHint(R.string.q1_pass_tip);
        mPasswordEdit.getPasswordEt().addTextChangedListener(new ReportTextWatcher(EventStreamEnum.Login.LAEditPwd.name()));
        mUserNameEdit.getAccountEt().setHint(R.string.q1_registered_enter_tip);
        mUserNameEdit.getAccountEt().addTextChangedListener(new ReportTextWatcher(EventStreamEnum.Login.LAEditAccount.name()));
        // Toggling the account field's check control opens the history account popup.
        mUserNameEdit.setMyOnCheckedChangeListener(new AccountEditText.MyOnCheckedChangeListener() {
            @Override
            public void setMyOnCheckedChangeListener() {
                mHistoryAccountHelp.showHistoryPop();
            }
        });

        //清空密码框事件
        mUserNameEdit.setClearOnClickListener(new AccountEditText.ClearOnClickListener() {
            @Override
            public void clearOnClickListener() {
                // Clearing the account also empties the password, so the two fields don't drift
                // out of step.
                mPasswordEdit.setText("");
            }
        });

        // Added after the ReportTextWatcher, so each account edit is seen by both watchers.
        mUserNameEdit.getAccountEt().addTextChangedListener(mUserNameWatcher);
        mUserNameEdit.setMyOnFocusChangeListene(mUerNameFocus);

        // The customer-service icon's visibility is left to LoginHelper; the last view shows the
        // UUID and domain text.
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_la96));
        LoginHelper.setUUIDAndDomain((TextView) findViewById(R.id.q1_android_id));
    }


    /**
     * Focus loss on the account field asks the presenter to check whether the typed name exists;
     * gaining focus does nothing.
     */
    private final AccountEditText.MyOnFocusChangeListener mUerNameFocus = new AccountEditText.MyOnFocusChangeListener() {
        @Override
        public void setMyOnFocusChangeListener(boolean isFocus) {
            if (!isFocus) {
                ((AccountLoginRegisterP) mPresenter).checkUserNameExist(mUserNameEdit.getText());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks rejected by AntiShakeUtils as repeated too fast return here, before any report or
        // navigation.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (R.id.tv_forget_pass_bc_la03 == v.getId()) {
            Q1Logger.report(ReportConstants.ACCOUNT_CLICK_FORGER_PW, null, getTag());
            ((AccountLoginRegisterP) mPresenter).showRetrievePassword(mProtocolViewHelp.isAgreeChecked(), mUserNameEdit.getText());
        } else if (R.id.btn_login_bc_la02 == v.getId()) {
            String account = mUserNameEdit.getText();
            String password = mPasswordEdit.getText();
            // Clears any earlier tip before the new attempt, so a stale message doesn't stay next
            // to the new result.
            mTipTv.setText("");
            checkIsJumpDebug(account, password);
        } else if (R.id.tv_find_account_bc_la04 == v.getId()) {
            Q1Logger.report(ReportConstants.FINDPW_CLICK_FOTGET_ACCOUNT, null, getTag());
            ((AccountLoginRegisterP) mPresenter).showRetrieveAccountWayDialog(mProtocolViewHelp.isAgreeChecked());
        } else if (R.id.iv_service_bc_la96 == v.getId()) {
            // Reports the service-icon click with a TYPE parameter, then opens the feedback
            // center.
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.TYPE, 3);
            Q1Logger.report("click_service_feedback", params, getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }
    }

    @Override
    public String getPageId() {
        return "LA";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event reaching the dialog dismisses the history popup before normal handling.
        mHistoryAccountHelp.dismissPopup();
        return super.onTouchEvent(event);
    }

    private boolean isShowBack() {
        LoginConfigUseCase loginConfigUseCase = CacheFactory.obtainUseCase(LoginConfigUseCase.class);
        ShanyanRepository shanyanRepository = CacheFactory.obtainRepository(ShanyanRepository.class);
        // True when at least one other login way (one-key, QQ, WeChat, Tap, DouYin, mobile, quick
        // or visitor) is enabled; only then is a back button shown.
        return shanyanRepository.isShanyanEnableLogin() || loginConfigUseCase.needQqLogin() || loginConfigUseCase.needWxLogin() || loginConfigUseCase.needTapLogin() || loginConfigUseCase.needDouYinLogin() || loginConfigUseCase.needMobileLogin() || loginConfigUseCase.needQuickLogin() || loginConfigUseCase.needVisitorLogin();
    }

    @Override
    public void show() {
        //dialog 显示上报当前登陆方式为账号登陆
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginWayEnum.ACCOUNT_LOGIN);
        super.show();
    }

    /**
     * 游戏自检码的校验
     */
    private void checkIsJumpDebug(String account, String password) {
        // An account that matches the debug-code rule is sent to DebugUseCase instead of login;
        // the password is not used, and the outcome arrives through the checkDebugCode channel
        // observed in initData.
        if (StringUtil.checkUserNameIsDebug(account)) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "符合自检码规则，进行校验自检码");
            CacheFactory.obtainUseCase(DebugUseCase.class).checkDebugCode(account);
        } else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "不符合自检码，规则请求登录接口");
            // Reports the login click with the typed account as a parameter.
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, account);
            Q1Logger.report(ReportConstants.ACCOUNT_CLICK_LOGIN, params, getTag());
            //记录登录类型
            CacheFactory.obtainUseCase(AccountUseCase.class).getLoginType(account, password);
            ((AccountLoginRegisterP) mPresenter).loginAndRegister(account, password, mProtocolViewHelp.isAgreeChecked());
        }
    }

    /**
     * Wraps the enum constant's name in an EventStatusEntity for the trace report.
     */
    private void reportLoginTraceEvent(EventStreamEnum.Login loginEnum) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(
                new EventStatusEntity(loginEnum.name())
        );
    }

    /**
     * 用户名输入框的检测
     */
    private final TextWatcher mUserNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each account edit clears the tip and passes the current account to getLoginBtnText;
            // the button text itself only changes in the loginBtnTvUpdate observer.
            mTipTv.setText("");
            ((AccountLoginRegisterP) mPresenter).getLoginBtnText(mUserNameEdit.getText());
        }
    };
}
