/*
 * Runs the phone-number login screen. initView wires the views, limits the number field to 11
 * digits, and picks a back arrow or a logo for the header. initData subscribes to four LiveDataBus
 * channels, which can autofill the number, reveal the account-login link, restyle the tip text and
 * sync the protocol checkbox. It then passes jumpBuilder to the presenter's getConfigData. The
 * login button validates the number, reports a masked copy, and hands the checkbox state and raw
 * number to the presenter's doNext. show() records phone login as the current login type before
 * the base dialog appears.
 */
package com.q1.sdk.user.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.LoginWayEnum;
import com.q1.sdk.user.entity.CaptchaEngineBean;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.helper.LogoTopViewHelp;
import com.q1.sdk.user.helper.ProtocolViewHelp;
import com.q1.sdk.user.presenter.PhoneLoginP;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.ui.weight.ReportTextWatcher;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.PhoneUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

/**
 * @Desc: 手机登录页面
 */
public class PhoneLoginDialog extends BaseMvpDialog implements View.OnClickListener {
    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_phone_login_dialog;
    }

    public PhoneLoginDialog() {
    }

    /**
     * Stores the builder that initData forwards unchanged to getConfigData. The no-argument
     * constructor leaves it null, so the presenter then receives null.
     */
    public PhoneLoginDialog(JumpBuilder jumpBuilder) {
        this.jumpBuilder = jumpBuilder;
    }

    private LineEditText mPhoneNumberEdit;
    private ImageView mServiceIv;
    private ProtocolViewHelp mProtocolViewHelp;
    private TextView mLoginTv;
    private TextView mTipTv;
    private JumpBuilder jumpBuilder;
    /**
     * Replaced with a new, empty builder each time initData runs.
     */
    private JumpBuilder mCaptchaJumpBuilder;

    @Override
    public PhoneLoginP initInject() {
        return new PhoneLoginP();
    }

    @Override
    public void initView() {
        // Finishes any open one-key auth activity before this screen's views are set up.
        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).finishAuthActivity();
        Q1Logger.report(ReportConstants.SHOW_PHONE_LOGIN_UI, null, getTag());
        mProtocolViewHelp = new ProtocolViewHelp(this, getPageId());
        BcButtonView mLoginBtn = (BcButtonView) findViewById(R.id.btn_login_bc_lp02);
        mPhoneNumberEdit = (LineEditText) findViewById(R.id.edit_phone_number);
        mLoginTv = (TextView) findViewById(R.id.tv_login_bc_lp04);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        // Shows the SDK version and environment string from SdkInfoUseCase in the tv_ver label.
        SdkInfoUseCase sdkInfoUseCase = CacheFactory.obtainUseCase(SdkInfoUseCase.class);
        String versionAndEnv = sdkInfoUseCase.getVersionAndEnv();
        ((TextView) findViewById(R.id.tv_ver)).setText(versionAndEnv);
        mLoginBtn.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mServiceIv = (ImageView) findViewById(R.id.iv_service_bc_lp96);
        mServiceIv.setOnClickListener(this);

        // The logo and the back arrow are exclusive. The back arrow shows when isShowBack() finds
        // another login way enabled, and the logo shows otherwise.
        new LogoTopViewHelp.Builder(this, getPageId())
                .setShowLogo(!isShowBack())
                .setShowBack(isShowBack())
                .setReportClickBack(ReportConstants.PHONE_CLICK_BACK_ONEKEY)
                .setReportClickClose(ReportConstants.PHONE_CLICK_CLOSE)
                .build();
        EditText editText = mPhoneNumberEdit.getEditText();

        // A numeric keypad plus LengthFilter(11) means typed or pasted text is cut to fit. Pasting
        // 13 digits into an empty field keeps only the first 11.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // Each text change is reported under the LPEditPhone event name.
        editText.addTextChangedListener(new ReportTextWatcher(EventStreamEnum.Login.LPEditPhone.name()));

        // LoginHelper decides whether the customer-service icon stays visible. The click handler
        // still listens on it.
        LoginHelper.isHideCustomerService(mServiceIv);
        LoginHelper.setUUIDAndDomain((TextView) findViewById(R.id.q1_android_id));

    }

    /**
     * Returns true if Shanyan one-key login is enabled or any of the seven LoginConfigUseCase
     * flags is on. The OR short-circuits at the first true check.
     */
    private boolean isShowBack() {
        LoginConfigUseCase lcuc = CacheFactory.obtainUseCase(LoginConfigUseCase.class);
        return CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin() || lcuc.needQqLogin()
                || lcuc.needWxLogin()
                || lcuc.needTapLogin()
                || lcuc.needDouYinLogin()
                || lcuc.needAccountLogin()
                || lcuc.needQuickLogin()
                || lcuc.needVisitorLogin();

    }

    @Override
    public String getPageId() {
        return "LP";
    }

    @Override
    public void initData() {
        mCaptchaJumpBuilder = new JumpBuilder();
        // Observers are tied to this dialog as lifecycle owner, so LiveData drops them once it is
        // destroyed. Autofill moves the cursor to the end: an 11-character account puts the
        // selection at index 11.
        LiveDataBus.get().with(BusConstant.PhoneLogin.autoFillAccount, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String account) {
                mPhoneNumberEdit.setText(account);
                mPhoneNumberEdit.getEditText().setSelection(mPhoneNumberEdit.getEditText().getText().length());
            }
        });

        // Every post on this channel makes the account-login link visible, whatever the Boolean's
        // value.
        LiveDataBus.get().with(BusConstant.PhoneLogin.showGoTextView, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                mLoginTv.setVisibility(View.VISIBLE);
            }
        });
        // The bean supplies both a color resource id, resolved through ContextCompat against this
        // dialog's context, and the tip text.
        LiveDataBus.get().with(BusConstant.PhoneLogin.updateTipTv, CaptchaEngineBean.class).observe(this, new Observer<CaptchaEngineBean>() {
            @Override
            public void onChanged(CaptchaEngineBean engineBean) {
                mTipTv.setTextColor(ContextCompat.getColor(getContext(), engineBean.getTipTextResColor()));
                mTipTv.setText(engineBean.getTipText());
            }
        });
        // Mirrors the agreement state posted on the shared protocol channel into this screen's
        // checkbox.
        LiveDataBus.get().with(BusConstant.Protocol.agreeProtocol, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAgree) {
                mProtocolViewHelp.setAgreeChecked(isAgree);
            }
        });
        ((PhoneLoginP) mPresenter).getConfigData(jumpBuilder);
        reportLoginTraceEvent(EventStreamEnum.Login.LPShowSuc);
        // Resets the stored count of call-captcha sends to 0 each time this screen loads its data.
        CacheFactory.obtainRepository(LoginRepository.class).setSendCallCaptchaTimes(0);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The ids match the three listeners set in initView.
        int id = view.getId();
        if (id == R.id.tv_login_bc_lp04) {
            UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
        } else if (id == R.id.btn_login_bc_lp02) {
            String phoneNumber = mPhoneNumberEdit.getText();
            PhoneUseCase phoneUseCase = CacheFactory.obtainUseCase(PhoneUseCase.class);
            // If checkPhone returns false, the click ends here with no report and no presenter
            // call.
            if (!phoneUseCase.checkPhone(phoneNumber, ToastCode.CodeModule.LOGIN)) {
                return;
            }
            HashMap<String, Object> reportParams = new HashMap<>();
            // Only the masked form from getStarMobile goes into the report. The raw number goes to
            // the presenter.
            reportParams.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phoneNumber));
            // The report is sent first. Then doNext gets the checkbox state and the raw number,
            // and this dialog does not check the agreement itself.
            Q1Logger.report(ReportConstants.PHONE_CLICK_CAPTCHA, reportParams, getTag());
            ((PhoneLoginP) mPresenter).doNext(mProtocolViewHelp.isAgreeChecked(), phoneNumber);
        } else if (id == R.id.iv_service_bc_lp96) {
            // The service click is reported with TYPE 5 before the feedback center opens.
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.TYPE, 5);
            Q1Logger.report("click_service_feedback", params, getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }
    }

    @Override
    public void show() {
        // Sets PHONE_LOGIN as the current login type before the base class shows the dialog.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginWayEnum.PHONE_LOGIN);
        super.show();
    }

    /**
     * Wraps the enum constant's name in an EventStatusEntity and sends it as a trace event.
     */
    private void reportLoginTraceEvent(EventStreamEnum.Login login) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(login.name()));
    }

    private boolean isReportPhone = false;
}
