/*
 * Shows an account-and-password dialog that logs in or registers through a QuickLoginP presenter.
 * initView binds the widgets and their listeners. initData asks the presenter for an autofill
 * account and subscribes to LiveDataBus channels, through which tip text, button text, recommended
 * or autofilled credentials and password-toggle requests reach the views. The observers write into
 * fields bound in initView, so those views must exist before any bus value arrives. Leaving the
 * username field starts a name check, the login button hands the credentials and the protocol
 * checkbox state to the presenter, and touches on the dialog close the history-account popup.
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
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.helper.LogoTopViewHelp;
import com.q1.sdk.user.helper.ProtocolViewHelp;
import com.q1.sdk.user.presenter.QuickLoginP;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.ui.panel.HistoryAccountListPanel;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

public class QuickLoginDialog extends BaseMvpDialog<QuickLoginP> implements View.OnClickListener {

    private TextView mTipTv;
    private AccountEditText mUserNameEdit;
    private PasswordEditText mPasswordEdit;
    private BcButtonView mLoginBtn;
    private ProtocolViewHelp mProtocolViewHelp;
    /**
     * Stays false until the first text change on the username field. That first change keeps the
     * registered-login label, and every later change switches the button to the plain login label.
     */
    private boolean isInited = false;

    /**
     * Created in initView. It is null only if a touch arrives before then, which onTouchEvent
     * checks for.
     */
    private HistoryAccountListPanel mHistoryAccountHelp;

    public QuickLoginDialog() {
    }

    /**
     * Returns true when any alternative entry is enabled: Shanyan one-key login, or any of the QQ,
     * Wx, Tap, DouYin, mobile, account or visitor flags from LoginConfigUseCase. It is read from
     * the cache on every call.
     */
    private boolean isShowBack() {
        LoginConfigUseCase loginConfigUseCase = CacheFactory.obtainUseCase(LoginConfigUseCase.class);
        ShanyanRepository shanyanRepository = CacheFactory.obtainRepository(ShanyanRepository.class);
        return shanyanRepository.isShanyanEnableLogin() || loginConfigUseCase.needQqLogin() || loginConfigUseCase.needWxLogin()
                || loginConfigUseCase.needTapLogin() || loginConfigUseCase.needDouYinLogin() || loginConfigUseCase.needMobileLogin()
                || loginConfigUseCase.needAccountLogin() || loginConfigUseCase.needVisitorLogin();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_quick_login_dialog;
    }

    @Override
    public String getPageId() {
        // This page id is passed to both LogoTopViewHelp and ProtocolViewHelp.
        return "LQ";
    }

    @Override
    public void initData() {
        // The result comes back asynchronously on the autoFillAccount channel observed below, not
        // as a return value.
        mPresenter.getAutoFillAccount();

        LiveDataBus.get().with(BusConstant.QuickLogin.updateTipTv, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String updateTip) {
                        mTipTv.setText(updateTip);
                    }
                });
        LiveDataBus.get().with(BusConstant.QuickLogin.loginBtnTvUpdate, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String updateTip) {
                        mLoginBtn.setText(updateTip);
                    }
                });
        LiveDataBus.get().with(BusConstant.QuickLogin.getAccountRecommend, RegAccountsEntity.class)
                .observe(this, new Observer<RegAccountsEntity>() {
                    @Override
                    public void onChanged(RegAccountsEntity entity) {
                        // A recommendation fills the fields only when both are empty, so it never
                        // overwrites typed or autofilled credentials.
                        if (null != entity && mUserNameEdit.getText().length() == 0 && mPasswordEdit.getText().length() == 0) {
                            mUserNameEdit.setText(entity.getAccount());
                            mPasswordEdit.setText(entity.getPassword());
                        }
                    }
                });
        LiveDataBus.get().with(BusConstant.QuickLogin.autoFillAccount, RegAccountsEntity.class)
                .observe(this, new Observer<RegAccountsEntity>() {
                    @Override
                    public void onChanged(RegAccountsEntity entity) {
                        // Unlike the recommendation, an autofill overwrites both fields whenever
                        // the entity is non-null.
                        if (null != entity) {
                            mUserNameEdit.setText(entity.getAccount());
                            mPasswordEdit.setText(entity.getPassword());
                        }
                    }
                });
        LiveDataBus.get().with(BusConstant.QuickLogin.setPasswordEditToggle, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isClosePwd) {
                        // The Boolean payload is not read, so every emission calls the toggle
                        // regardless of its value.
                        mPasswordEdit.setToggleTransformationMethod();
                    }
                });
    }

    @Override
    public QuickLoginP initInject() {
        return new QuickLoginP();
    }

    @Override
    public void initView() {
        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).finishAuthActivity();
        // Reported once per initView, after the one-key auth activity has been told to finish.
        Q1Logger.report(ReportConstants.SHOW_QUICK_LOGIN_UI, null, getTag());

        ((TextView) findViewById(R.id.tv_ver)).setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());

        mLoginBtn = findViewById(R.id.btn_login_bc_lq02);
        mUserNameEdit = findViewById(R.id.edit_username);
        mPasswordEdit = findViewById(R.id.edit_password);
        mTipTv = findViewById(R.id.tv_tip);

        // INVISIBLE keeps the bottom row's space in the layout, unlike GONE.
        findViewById(R.id.rl_bottom).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_service_bc_lq96).setOnClickListener(this);

        // Logo and back button are mutually exclusive, since one gets isShowBack() and the other
        // its negation.
        new LogoTopViewHelp.Builder(this, getPageId())
                .setShowLogo(!isShowBack())
                .setShowBack(isShowBack())
                .setReportClickBack(ReportConstants.ACCOUNT_CLICK_BACK_ONEKEY)
                .setReportClickClose(ReportConstants.SHOW_QUICK_CLICK_CLOSE)
                .build();

        mLoginBtn.setText(R.string.q1_registered_login);
        mLoginBtn.setOnClickListener(this);
        mProtocolViewHelp = new ProtocolViewHelp(this, getPageId());
        // The history panel is given both edits, so choosing a stored account can fill the
        // password as well.
        mHistoryAccountHelp = new HistoryAccountListPanel(mUserNameEdit, mPasswordEdit);

        mPasswordEdit.getPasswordEt().setHint(R.string.q1_pass_tip);
        mUserNameEdit.getAccountEt().setHint(R.string.q1_registered_enter_tip);
        mUserNameEdit.setMyOnCheckedChangeListener(new AccountEditText.MyOnCheckedChangeListener() {
            @Override
            public void setMyOnCheckedChangeListener() {
                mHistoryAccountHelp.showHistoryPop();
            }
        });
        mUserNameEdit.setClearOnClickListener(new AccountEditText.ClearOnClickListener() {
            @Override
            public void clearOnClickListener() {
                // Clearing the account also empties the password, so an old password is not left
                // paired with a new name.
                mPasswordEdit.setText("");
            }
        });

        mUserNameEdit.getAccountEt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any username edit clears the tip. This includes a setText from the autofill or
                // recommendation observers, so that fill counts as the first change. It also
                // replaces any label set through the loginBtnTvUpdate channel.
                mTipTv.setText("");
                if (isInited) {
                    mLoginBtn.setText(R.string.q1_login);
                } else {
                    mLoginBtn.setText(R.string.q1_registered_login);
                }
                isInited = true;
            }
        });

        mUserNameEdit.setMyOnFocusChangeListene(new AccountEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // The existence check runs only when focus leaves the field, using its current
                // text.
                if (!hasFocus) {
                    mPresenter.checkUserNameExist(mUserNameEdit.getText());
                }
            }
        });

        // LoginHelper decides whether the customer-service icon is shown, after its click listener
        // was already set.
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_lq96));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_login_bc_lq02) {
            String username = mUserNameEdit.getText();
            String password = mPasswordEdit.getText();
            HashMap<String, Object> map = new HashMap<>();
            // Only the username goes into the click report, never the password.
            map.put(ReportConstants.ACCOUNT, username);
            Q1Logger.report(ReportConstants.ACCOUNT_CLICK_LOGIN, map, getTag());
            // The old tip is cleared before the request, so a previous error does not stay visible
            // while the new attempt runs.
            mTipTv.setText("");
            mPresenter.loginAndRegister(username, password, mProtocolViewHelp.isAgreeChecked());
        } else if (i == R.id.iv_service_bc_lq96) {
            HashMap<String, Object> map = new HashMap<>();
            // The service click is reported with TYPE 4 before the feedback center opens.
            map.put(ReportConstants.TYPE, 4);
            Q1Logger.report("click_service_feedback", map, getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHistoryAccountHelp != null) {
            mHistoryAccountHelp.dismissPopup();
        } else {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "QuickLoginDialog onTouchEvent() mHistoryAccountHelp is null");
        }
        // Closing the popup does not consume the event; the base class still handles it.
        return super.onTouchEvent(event);
    }
}
