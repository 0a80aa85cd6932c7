/*
 * Runs the phone-login step where the user enters a 6-digit verification code sent to the number
 * stored in LoginRepository. initData shows the masked number, starts the resend countdown on the
 * request button, listens on LiveDataBus for send results, and may request an SMS code
 * automatically. A code reaches the presenter's queryAccountByPhone either from the text watcher
 * at exactly 6 digits or from the keyboard Done action, and mSubmittedCode keeps Done from
 * resending the watcher's code. Below the button, either a voice-code link or a "not received"
 * link is shown, chosen by how many voice codes have been requested.
 */
package com.q1.sdk.user.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.helper.CountDownTimerHelper;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.presenter.CaptchaVerifyP;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.weight.CodeInputView;
import com.q1.sdk.user.ui.weight.ReportTextWatcher;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

/**
 * @desc 输入验证码
 */
public class CaptchaVerifyDialog extends BaseMvpDialog<CaptchaVerifyP> implements
        View.OnClickListener {
    private CountDownTimerHelper mCountDownTimerHelper;
    private ImageView mIvLoginBack;
    private TextView mTvCaptchaPhone;
    private CodeInputView mCaptchaEditText;
    private TextView mTvTip;
    private BcShortWhiteButtonView mBtnRequestCode;
    private TextView mTvCaptchaNotReceive;
    private View mTvCaptchaCall;
    /**
     * Decides whether the countdown callbacks hide the voice-code link; starts in the voice-code
     * state and moves to the not-received state after two voice requests.
     */
    private CaptchaStateType mCaptchaStateType = CaptchaStateType.SHOW_CAPTCHA_CALL;
    /**
     * Passed to CountDownTimerHelper.newInstance on every start; set to true once the bus reports
     * a successful send.
     */
    private boolean isRestartContDown;
    /**
     * Holds the masked number from initData, not the raw phone, which is always read again from
     * LoginRepository.
     */
    private String mMobile;
    /**
     * Last code the text watcher submitted, compared against the field's text when Done is
     * pressed.
     */
    private String mSubmittedCode;

    public CaptchaVerifyDialog(boolean isRestartContDown) {
        this.isRestartContDown = isRestartContDown;
    }

    @Override
    public CaptchaVerifyP initInject() {
        return new CaptchaVerifyP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_captcha_verify;
    }

    @Override
    public void initView() {
        Q1Logger.report("show_inputcode_phonelogin_ui", null, getTag());
        mIvLoginBack = findViewById(R.id.iv_login_back);
        mIvLoginBack.setOnClickListener(this);
        mTvCaptchaPhone = findViewById(R.id.tv_captcha_phone);
        mBtnRequestCode = findViewById(R.id.btn_request_code_bc_lpv03);
        mBtnRequestCode.setOnClickListener(this);
        mCaptchaEditText = findViewById(R.id.captcha_edit_text);
        mTvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.iv_service_bc_lpv96).setOnClickListener(this);
        mTvCaptchaNotReceive = findViewById(R.id.tv_captcha_not_receive_bc_lpv04);
        mTvCaptchaNotReceive.setOnClickListener(this);
        mTvCaptchaCall = findViewById(R.id.tv_captcha_call_bc_lpv05);
        mTvCaptchaCall.setOnClickListener(this);

        mCaptchaEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog.onEditorAction:" + mCaptchaEditText.getText().toString());

                    // Below 6 digits only the error tip is set and nothing is submitted. The text
                    // watcher already submits at exactly 6 digits, so pressing Done does not submit
                    // the same code again.
                    if (mCaptchaEditText.length() == 6) {
                        if (mCaptchaEditText.getText().toString().equals(mSubmittedCode)) {
                            return false;
                        }
                        String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
                        mPresenter.queryAccountByPhone(phone, mCaptchaEditText.getText().toString(), true);
                        mTvTip.setText("");
                    } else {
                        mTvTip.setText(R.string.q1_enter_correct_verification_code);
                    }
                }
                // Returning false leaves the action unconsumed, so TextView's default handling for
                // Done still runs after any submission.
                return false;
            }
        });
        // Removing the watcher before adding it means a repeated initView leaves one watcher, so a
        // 6-digit entry is not submitted twice.
        if (null != textWatcher) {
            mCaptchaEditText.removeTextChangedListener(textWatcher);
        }
        mCaptchaEditText.addTextChangedListener(textWatcher);
        Q1Logger.report(ReportConstants.SHOW_PHONE_LOGIN_UI, null, getTag());
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_lpv96));
        showCaptchaTipView();
    }

    /**
     * Submits on the change that makes the length exactly 6, for example the sixth digit of
     * 123456, and records it in mSubmittedCode. Any other length, including clearing the field,
     * submits nothing.
     */
    private TextWatcher textWatcher = new ReportTextWatcher(EventStreamEnum.Login.LPVEditCode.name()) {
        @Override
        public void afterTextChanged(Editable s) {
            if (mCaptchaEditText.length() == 6) {
                mSubmittedCode = mCaptchaEditText.getText().toString();
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog.afterTextChanged" + mCaptchaEditText.getText().toString());
                String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
                mPresenter.queryAccountByPhone(phone, mCaptchaEditText.getText().toString(), true);
                // The LPVCheckCode trace is sent only here, so a submission through Done is not
                // traced.
                reportLoginTraceEvent(EventStreamEnum.Login.LPVCheckCode);
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_login_back) {
            UIManager.getInstance().back();
        } else if (id == R.id.btn_request_code_bc_lpv03) {// 获取验证码
            // Clearing the field here fires the watcher with length 0, which submits nothing, so
            // the old code cannot be sent against the new request.
            mCaptchaEditText.setText("");
            mTvTip.setText("");
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mMobile));
            Q1Logger.report("inputcode_phonelogin_click_getcaptcha", params,
                    getTag());
            String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
            // The request uses the raw number from the repository, not the masked mMobile.
            mPresenter.getCaptcha(phone, CaptchaSendType.SEND_SMS);
        } else if (id == R.id.tv_captcha_not_receive_bc_lpv04) {
            mCaptchaEditText.setText("");
            Q1Logger.report("inputcode_phonelogin_click_notgetcaptcha", null,
                    getTag());
            // Opens the prompt dialog, which offers account login or the service center.
            UIManager.getInstance().show(LoginUIWindow.CaptchaVerifyPromptDialog);
        } else if (id == R.id.tv_captcha_call_bc_lpv05) {
            // The counter goes up on each tap, before the request result is known. Two taps (0 to
            // 1, then 1 to 2) make the next showCaptchaTipView switch to the not-received link.
            updateCallCaptchaTipView();
            mCaptchaEditText.setText("");
            mTvTip.setText("");
            String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
            mPresenter.getCaptcha(phone, CaptchaSendType.SEND_CALL);
        } else if (id == R.id.iv_service_bc_lpv96) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.TYPE, 6);
            Q1Logger.report("click_service_feedback", map, getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }
    }

    @Override
    public void initData() {
        // The raw number stays local; the bus observer and LoginHelper use it, while the view
        // shows only the masked form.
        String mobile = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
        mMobile = StringUtil.getStarMobile(mobile);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog initData:" + mMobile);
        mTvCaptchaPhone.setText(String.format(ResUtils.getString(R.string.q1_send_phone), mMobile));
        //开启倒计时
        startCountDown();

        //监听验证码发送状态
        LiveDataBus.get().with(BusConstant.CaptchaVerifyP.sendStatus, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    isRestartContDown = true;
                    LoginHelper.putMap(mobile, 1);
                    startCountDown();
                } else {
                    cancelCountDown();
                }
            }
        });
        //自动发送验证码
        if (LoginHelper.isSendCode(mobile, 1)) {
            mPresenter.getCaptcha(mobile, CaptchaSendType.SEND_SMS);
        }
        reportLoginTraceEvent(EventStreamEnum.Login.LPVShowSuc);
    }

    @Override
    public String getPageId() {
        return "LPV";
    }

    /**
     * 开启验证码按钮倒计时
     */
    public void startCountDown() {
        // Cancelling first means only one timer drives the request button at a time.
        cancelCountDown();
        mCountDownTimerHelper = CountDownTimerHelper.newInstance(mBtnRequestCode, ResUtils.getString(R.string.q1_get_captcha_resend),
                isRestartContDown);
        mCountDownTimerHelper.setCountDownTimeListener(new CountDownTimerHelper.CountDownTimeListener() {
            @Override
            public void onStart() {
                // While the voice link is offered, it stays hidden for the whole countdown.
                // onFinish then re-evaluates which link to show.
                if (mCaptchaStateType == CaptchaStateType.SHOW_CAPTCHA_CALL) {
                    mTvCaptchaCall.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTick() {
                if (mCaptchaStateType == CaptchaStateType.SHOW_CAPTCHA_CALL) {
                    mTvCaptchaCall.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                showCaptchaTipView();
            }
        });
        mCountDownTimerHelper.start();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText startCountDown.");
    }

    public void cancelCountDown() {
        if (mCountDownTimerHelper != null) {
            mCountDownTimerHelper.cancelTimer();
            mCountDownTimerHelper = null;
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText cancelCountDown.");
        }
    }

    /**
     * Wraps the enum's name in an EventStatusEntity for the trace use case.
     */
    private void reportLoginTraceEvent(EventStreamEnum.Login event) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(event.name()));
    }

    /**
     * 显示发送验证码的提示View
     */
    private void showCaptchaTipView() {
        // Switching happens at two or more voice requests. In that state the timer listener is
        // detached, so later ticks and the finish callback no longer change the links.
        if (CacheFactory.obtainRepository(LoginRepository.class).getSendCallCaptchaTimes() >= 2) {
            mTvCaptchaCall.setVisibility(View.GONE);
            mTvCaptchaNotReceive.setVisibility(View.VISIBLE);
            mCaptchaStateType = CaptchaStateType.SHOW_CAPTCHA_NOT_RECEIVE;
            if (mCountDownTimerHelper != null) {
                mCountDownTimerHelper.setCountDownTimeListener(null);
            }
        } else {
            mTvCaptchaCall.setVisibility(View.VISIBLE);
            mTvCaptchaNotReceive.setVisibility(View.GONE);
            mCaptchaStateType = CaptchaStateType.SHOW_CAPTCHA_CALL;
        }
    }

    /**
     * 更新语音验证码已发送次数
     */
    private void updateCallCaptchaTipView() {
        // Read, increment and write on the repository. The new count takes effect when
        // showCaptchaTipView next runs.
        int times = CacheFactory.obtainRepository(LoginRepository.class).getSendCallCaptchaTimes();
        times++;
        CacheFactory.obtainRepository(LoginRepository.class).setSendCallCaptchaTimes(times);
    }

    /**
     * 验证码提示显示状态
     */
    enum CaptchaStateType {
        /**
         * 语音验证码提示
         */
        SHOW_CAPTCHA_CALL,
        /**
         * 收不到验证码提示
         */
        SHOW_CAPTCHA_NOT_RECEIVE
    }
}
