/*
 * Drives the verification-code flows of the login and phone-binding screens: each public request
 * method first runs local checks (account or phone, code format, network), returns silently when
 * one fails, then sends the account AES-encrypted through LoginApiRequest and handles the reply in
 * an anonymous callback. The code-sending replies for getSendCaptcha and getCaptcha funnel into
 * the shared success and failure handlers, which toast a message, split an optional status code
 * off the server message and drive the ISendCaptchaListener views and tracking. The check methods
 * show a module-specific toast and report on failure, and reqCheckCaptcha and
 * doGetCaptchaFromPhone forward raw results to the caller's callback.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.CaptchaSpitBean;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.ParseUtils;

import java.util.HashMap;

public class CaptchaUseCase implements IUseCase {

    private static final String TAG = "CaptchaUseCase.";

    /**
     * Supplies the log tag that reportTrack attaches to every report event.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * 获取验证码
     */
    public void getSendCaptcha(ToastCode.CodeModule module, final String account, final int sendCaptchaWay, final ISendCaptchaListener captchaListener) {
        // Each guard returns without calling the listener, so the caller gets no callback when a
        // local check or the network check fails.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(account, module)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(module, ToastCode.CodeFrom.BC)) {
            return;
        }
        LoginApiRequest.getInstance().getSendCaptcha(AESHelper.encrypt(account), sendCaptchaWay, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The success handler is always given SEND_SMS here, whatever sendCaptchaWay
                // holds, so the phone-message text is the one shown.
                onSendCaptchaSuccess(CaptchaSendType.SEND_SMS, data, msg, captchaListener);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onSendCaptchaFailure(errorCode, msg, captchaListener);
            }
        });
    }

    /**
     * 发送验证码失败
     */
    private void onSendCaptchaFailure(int errorCode, String msg, ISendCaptchaListener captchaListener) {
        // The toast is shown even when captchaListener is null; only the listener calls are
        // skipped.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "get code failure:" + msg + "errorCode:" + errorCode);
        CaptchaSpitBean captchaSpitBean = spitMessage(msg); //拆分msg中的信息
        if(captchaSpitBean != null) {
            // When the message carries a status code, it replaces the HTTP error code, falling
            // back to 0 if it is not numeric; for "Too frequent@@@-1" the toast reads "Too
            // frequent" and tracking receives -1.
            errorCode = ParseUtils.stringToInt(captchaSpitBean.getStatusCode(), 0);
            msg = captchaSpitBean.getTipMessage();
            showGoTextView(captchaSpitBean, captchaListener);
        }
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
        if (captchaListener == null) {
            return;
        } else {
            captchaListener.onShowFailView(msg);
            //回调参数：1.是否成功 2.提示信息 3.错误码 4.错误码字符串
            captchaListener.onResultTrack(false, msg, errorCode, String.valueOf(errorCode));
        }


    }

    /**
     * 发送验证码成功
     */
    private void onSendCaptchaSuccess(CaptchaSendType type, String data, String msg, ISendCaptchaListener captchaListener) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "get code success:" + msg);
        CaptchaSpitBean captchaSpitBean = spitMessage(msg); //拆分msg中的信息
        // The toast text depends only on type: the call message for SEND_CALL, the phone message
        // for any other value.
        String str;
        if (type == CaptchaSendType.SEND_CALL) {
            str = ResUtils.getString(R.string.q1_send_verification_for_call);
        } else {
            str = ResUtils.getString(R.string.q1_send_verification_for_phone);
        }
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), str);
        // The listener's view text joins the toast text and the server data with one space.
        String remindStr = str + " " + data;
        if (captchaListener == null) {
            return;
        } else {
            captchaListener.onShowSucView(remindStr);
            // Tracking of a success happens only when the message carried a status code; a plain
            // message still updates the success view but reports nothing.
            if(captchaSpitBean != null) {
                showGoTextView(captchaSpitBean, captchaListener);
                //回调参数：1.是否成功 2.成功提示信息 3.错误码 4.拆分出的状态码
                captchaListener.onResultTrack(true, ResUtils.getString(R.string.q1_send_verification_success), 0, captchaSpitBean.getStatusCode());
            }
        }
    }
    /**
     * @param eventid 事件名
     * @param msg     提示信息
     * @param handle     错误码
     * @param erroCode    错误码字符串
     */
    private void reportTrack(String eventid, String msg, int handle, String erroCode) {
        // Builds the base properties from the message and numeric code, then adds the string code
        // under CODE_NUMBER; only reqCheckCaptcha's callbacks call this.
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(msg, handle);
        map.put(ReportConstants.CODE_NUMBER, erroCode);
        Q1Logger.report(eventid, map, getTag());
    }

    /**
     * 需要账号登录且状态码为-1时，显示去账号登录的入口
     */
    private void showGoTextView(CaptchaSpitBean captchaSpitBean, ISendCaptchaListener captchaListener) {
        if (captchaListener == null) {
            return;
        }
        // The entry appears only when the login config needs account login and the status code
        // parses to exactly -1; a non-numeric code parses to 0 and shows nothing.
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()) {
            if (!TextUtils.isEmpty(captchaSpitBean.getStatusCode())) {
                int code = ParseUtils.stringToInt(captchaSpitBean.getStatusCode(), 0);
                if (-1 == code) {
                    captchaListener.onShowGoTextView();
                }
            }
        }
    }

    private void showTipsAndReport(ToastCode.CodeModule module, ToastCode.CodeDetailLogin code) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // LOGIN and BIND_PHONE map the detail code to a module-specific ToastCode and report it to
        // their own error channel; any other module only toasts the detail's message, with no
        // error report.
        switch (module) {
            case LOGIN:
                ToastCode loginCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, code);
                Q1ToastUtils.showTipsAndReport(activity, loginCode);
                UserCallbackManager.reportSdkLoginError(loginCode.errorCode, loginCode.errorMsg);
                break;
            case BIND_PHONE:
                ToastCode bindCode = ToastCode.getBindCode(ToastCode.CodeFrom.BC, code);
                Q1ToastUtils.showTipsAndReport(activity, bindCode);
                CacheFactory.obtainUseCase(BindUseCase.class).reportSdkBindError(bindCode.errorCode, bindCode.errorMsg);
                break;
            default:
                Q1ToastUtils.showTips(activity, code.msg());
                break;
        }
    }


    /**
     * msg中带有状态码时（格式：提示信息@@@状态码），将其从msg中分割出来。
     *
     * @return 拆分结果，格式不符时返回null
     */
    private CaptchaSpitBean spitMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // split takes a regex and drops trailing empty strings, so "Tip@@@" yields one column
            // and returns null, while "Tip@@@7@@@x" keeps "Tip" and "7" and ignores the rest.
            String colums[] = msg.split("@@@");//"@@@"是字段分隔符
            if(colums.length > 1) {
                CaptchaSpitBean captchaSpitBean = new CaptchaSpitBean();
                captchaSpitBean.setTipMessage(colums[0]);//msg信息
                captchaSpitBean.setStatusCode(colums[1]);//errorCode
                return captchaSpitBean;
            }else {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "不符合预期格式：包含@@@才做msg拆分");
            }
        }
        return null;
    }


    /*****************************************************************************************/
    /********************************* 以下是检查功能集合 *************************************/
    /*****************************************************************************************/

    public boolean checkCaptcha(String captcha, ToastCode.CodeModule module) {
        // An empty code and a code failing the format check report different detail codes, so the
        // empty case must be tested first.
        if (TextUtils.isEmpty(captcha)) {
            showTipsAndReport(module, ToastCode.CodeDetailLogin.BC_PARAM_05);
            return false;
        }
        if (!checkCaptchaValid(captcha)) {
            showTipsAndReport(module, ToastCode.CodeDetailLogin.BC_PARAM_07);
            return false;
        }
        return true;
    }

    /**
     * Returns false for null or empty input, otherwise delegates the format rule entirely to
     * MatcherUtils.isNumber4.
     */
    public boolean checkCaptchaValid(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            return false;
        }
        return MatcherUtils.isNumber4(captcha);
    }

    /*****************************************************************************************/
    /********************************* 以下是接口请求集合 *************************************/
    /*****************************************************************************************/

    /**
     * 获取手机验证码，type 5 为绑定手机，其余按登录处理
     */
    public void getCaptcha(final String account, final int type, final CaptchaSendType sendCaptchaWay, final ISendCaptchaListener captchaListener) {
        // Any type other than 5 is validated and reported under the login module.
        ToastCode.CodeModule module = ToastCode.CodeModule.LOGIN;
        if (5 == type) {
            module = ToastCode.CodeModule.BIND_PHONE;
        }
        // Unlike getSendCaptcha, this path validates the account as a phone number.
        if (!CacheFactory.obtainUseCase(PhoneUseCase.class).checkPhone(account, module)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(module, ToastCode.CodeFrom.BC)) {
            return;
        }
        LoginApiRequest.getInstance().getCaptcha(AESHelper.encrypt(account), type, sendCaptchaWay, new InnerCallback<String>() {
            @Override
            public void onSuccess(final String data, String msg) {
                // 发送成功后保存手机号
                CacheFactory.obtainRepository(LoginRepository.class).setPhone(account);
                onSendCaptchaSuccess(sendCaptchaWay, data, msg, captchaListener);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onSendCaptchaFailure(errorCode, msg, captchaListener);
            }
        });
    }

    /**
     * 根据手机号获取账号列表
     */
    public void doGetCaptchaFromPhone(ToastCode.CodeModule module, final String phoneNum, final InnerCallback<String> callback) {
        if (!CacheFactory.obtainUseCase(PhoneUseCase.class).checkPhone(phoneNum, module)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(module, ToastCode.CodeFrom.BC)) {
            return;
        }
        // Despite the method name, this requests the account list for the phone; the reply is
        // forwarded unchanged.
        LoginApiRequest.getInstance().getAccountList(AESHelper.encrypt(phoneNum), new InnerCallback<String>() {
            @Override
            public void onSuccess(String phoneNum, String msg) {
                // A null callback is allowed; the result is then dropped silently.
                if (callback != null) {
                    callback.onSuccess(phoneNum, msg);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }

    public void reqCheckCaptcha(ToastCode.CodeModule module, final String account, String captcha, final InnerCallback<String> callback) {
        // Checks run in order account, code, network, and the first failing one ends the call
        // without invoking callback.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(account, module)) {
            return;
        }
        // The code check goes through the cached CaptchaUseCase instance rather than this one, so
        // its toast and report come from whichever instance CacheFactory holds.
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(captcha, module)) {
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(module, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The type argument is fixed at 4 for this check, whatever module the caller passes.
        LoginApiRequest.getInstance().checkCaptcha(AESHelper.encrypt(account), captcha, 4,  new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The report is sent before the callback, so it is recorded even when callback is
                // null.
                reportTrack(ReportConstants.REQUEST_PHONE_CAPTCHA_SUC, ResUtils.getString(R.string.q1_send_verification_success), 0, "0");
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the numeric error code is reported twice, as the handle value and
                // again as its string form.
                reportTrack(ReportConstants.REQUEST_PHONE_CAPTCHA_FAILED, msg, errorCode, String.valueOf(errorCode));
                if (callback != null) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }
}
