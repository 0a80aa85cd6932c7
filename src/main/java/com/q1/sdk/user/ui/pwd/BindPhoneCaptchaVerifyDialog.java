/*
 * Dialog where the user enters the SMS code that binds their phone. initView reads the phone from
 * LoginRepository, keeps a masked copy for display, and wires the code input. A six-character code
 * is sent to the presenter's bingMobile automatically as typed, or on the Done key when it differs
 * from the last code sent. initData starts the resend countdown on the request button, then
 * listens on two LiveDataBus channels. The send-status channel restarts or stops the countdown,
 * and the bind-status channel stops it once binding is reported finished. Taps go to back
 * navigation, a new code request, or the feedback center.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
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
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.presenter.BindPhoneCaptchaVerifyP;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.weight.CodeInputView;
import com.q1.sdk.user.ui.weight.ReportTextWatcher;
import com.q1.sdk.user.usecase.UserUiUseCase;

import java.util.HashMap;

public class BindPhoneCaptchaVerifyDialog extends BaseMvpDialog<BindPhoneCaptchaVerifyP> implements View.OnClickListener {
    /**
     * Static hook read by each PatchProxy call here: every method first offers its call to
     * PatchProxy and returns early, with any proxied result, when it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Masked form of the phone from StringUtil.getStarMobile, used for the on-screen text and for
     * report data. Submissions use the raw phone instead.
     */
    private String mMobile;
    /**
     * Passed to CountDownTimerHelper.newInstance on every start. It becomes true once the
     * send-status channel reports a new send.
     */
    private boolean isRestartContDown;

    private ImageView mIvLoginBack;
    private TextView mTvCaptchaPhone;
    private BcShortWhiteButtonView mBtnRequestCode; // 验证码按钮
    private TextView mTvTip;
    private CodeInputView mCaptchaEditText;

    private CountDownTimerHelper mCountDownTimerHelper;
    private boolean isReportCaptcha;
    /**
     * Last code submitted by the text watcher; the Done handler compares against it so one code is
     * not sent twice.
     */
    private String mSubmittedCode;

    public BindPhoneCaptchaVerifyDialog(boolean isRestartContDown) {
        this.isRestartContDown = isRestartContDown;
    }

    /**
     * 上报绑定埋点事件
     */
    private void reportBindTraceEvent(EventStreamEnum.Bind bind) {
        if (PatchProxy.proxy(new Object[]{bind}, this, changeQuickRedirect, false, 1816, new Class[]{EventStreamEnum.Bind.class}, Void.TYPE).isSupported) {
            return;
        }
        //埋点参数：事件名称
        EventStatusEntity entity = new EventStatusEntity(bind.name());
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(entity);
    }

    @Override
    public BindPhoneCaptchaVerifyP initInject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1810, new Class[0], BindPhoneCaptchaVerifyP.class);
        // Builds a new presenter for BaseMvpDialog unless the patch proxy supplies one.
        return proxy.isSupported ? (BindPhoneCaptchaVerifyP) proxy.result : new BindPhoneCaptchaVerifyP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_bind_phone_captcha_verify;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The raw number is kept in this local and captured by both input listeners below. A later
        // change in the repository does not reach them.
        String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
        mMobile = StringUtil.getStarMobile(phone);
        Q1Logger.report("show_inputcode_bindphone_ui", null, getTag());

        mIvLoginBack = findViewById(R.id.iv_login_back);
        mIvLoginBack.setOnClickListener(this);
        mTvCaptchaPhone = findViewById(R.id.tv_captcha_phone);
        mBtnRequestCode = findViewById(R.id.btn_request_code_bc_bpv03);
        mBtnRequestCode.setOnClickListener(this);
        mCaptchaEditText = findViewById(R.id.captcha_edit_text);
        mTvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.iv_service_bc_bpv96).setOnClickListener(this);
        // On Done, submits only an exactly 6-character code not already submitted; a code of
        // another length shows a tip. Returning
        // false leaves the action unconsumed.
        mCaptchaEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 1819, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog.addTextChangedListener afterTextChanged:" + mCaptchaEditText.getText().toString());
                    if (mCaptchaEditText.length() == 6) {
                        if (!mCaptchaEditText.getText().toString().equals(mSubmittedCode)) {
                            // Reached only when the six-character code differs from the one the
                            // text watcher already sent.
                            mPresenter.bingMobile(phone, mCaptchaEditText.getText().toString());
                        }
                    } else {
                        mTvTip.setText(R.string.q1_enter_correct_verification_code);
                    }
                }
                return false;
            }
        });
        // Reaching 6 characters submits on its own. Pressing Done with 6 characters then does
        // not submit the same code again.
        mCaptchaEditText.addTextChangedListener(new ReportTextWatcher(EventStreamEnum.Bind.BPVEditCode.name()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1820, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checks on every edit, so the sixth character submits at once and reports
                // BPVCheckCode. For example "12345" does nothing, "123456" submits, and clearing
                // the field submits nothing.
                if (mCaptchaEditText.length() == 6) {
                    mSubmittedCode = mCaptchaEditText.getText().toString();
                    mPresenter.bingMobile(phone, mCaptchaEditText.getText().toString());
                    reportBindTraceEvent(EventStreamEnum.Bind.BPVCheckCode);
                }
            }
        });
        LoginHelper.isHideCustomerService(findViewById(R.id.iv_service_bc_bpv96));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaVerifyDialog initData:" + mMobile);
        // The masked number fills the placeholder in q1_send_phone.
        mTvCaptchaPhone.setText(String.format(ResUtils.getString(R.string.q1_send_phone), mMobile));
        // The countdown starts as soon as the dialog opens, since a code is taken to have just
        // been sent.
        startCountDown();
        // Observers are bound to this dialog's lifecycle, so they stop delivering when it is
        // destroyed.
        LiveDataBus.get().with(BusConstant.CaptchaEngineBus.sendStatus, Boolean.class).observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean isStart) {
                if (PatchProxy.proxy(new Object[]{isStart}, this, changeQuickRedirect, false, 1821, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isStart) {
                    // 再次显示倒计时
                    isRestartContDown = true;
                    // Stores the raw phone in LoginHelper's map together with the value 2 before
                    // the countdown restarts.
                    LoginHelper.putMap(CacheFactory.obtainRepository(LoginRepository.class).getPhone(), 2);
                    startCountDown();
                } else {
                    // 结束倒计时
                    cancelCountDown();
                }
            }
        });
        LiveDataBus.get().with(BusConstant.BindPhone.bindStatus, Boolean.class).observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean isFinish) {
                if (PatchProxy.proxy(new Object[]{isFinish}, this, changeQuickRedirect, false, 1823, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a true value stops the countdown; false leaves the timer running.
                if (isFinish) {
                    // 结束倒计时
                    cancelCountDown();
                }
            }
        });
        // Runs after both observers are registered.
        mPresenter.getConfigData(null);
        reportBindTraceEvent(EventStreamEnum.Bind.BPVShowSuc);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1813, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_login_back) {
            UIManager.getInstance().back();
        } else if (id == R.id.btn_request_code_bc_bpv03) {
            // 请求短信
            mCaptchaEditText.setText("");
            mTvTip.setText("");
            HashMap<String, Object> mapData = new HashMap<>();
            // Report data carries only a masked number, never the raw phone.
            mapData.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mMobile));
            Q1Logger.report("inputcode_bindphone_click_getcaptcha", mapData, getTag());
            String phone = CacheFactory.obtainRepository(LoginRepository.class).getPhone();
            // The request uses the raw phone from the repository, not the masked mMobile.
            mPresenter.getCaptcha(phone);
        } else if (id == R.id.iv_service_bc_bpv96) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // Reports the feedback click with type 8 before opening the feedback center.
            hashMap.put(ReportConstants.TYPE, 8);
            Q1Logger.report("click_service_feedback", hashMap, getTag());
            CacheFactory.obtainUseCase(UserUiUseCase.class).showFeedbackCenter();
        }
    }

    @Override
    public String getPageId() {
        return "BPV";
    }

    /**
     * 启动短信验证码倒计时
     */
    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first keeps at most one timer driving the button when a restart arrives while
        // one is running.
        cancelCountDown();
        // The helper drives mBtnRequestCode and takes the q1_get_captcha text along with the
        // restart flag.
        mCountDownTimerHelper = CountDownTimerHelper.newInstance(mBtnRequestCode, ResUtils.getString(R.string.q1_get_captcha), isRestartContDown);
        mCountDownTimerHelper.start();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText startCountDown.");
    }

    /**
     * 取消短信验证码倒计时
     */
    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCountDownTimerHelper != null) {
            mCountDownTimerHelper.cancelTimer();
            // Clearing the reference makes repeated cancels, such as from both observers, do
            // nothing.
            mCountDownTimerHelper = null;
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText cancelCountDown.");
        }
    }
}
