/*
 * A composite input for a numeric verification code, paired with a get-code button whose text,
 * focus and click events all go to one OnEditTextWatcher. The view is its own LifecycleOwner.
 * Attaching to a window moves it to CREATED and subscribes to a LiveDataBus start-countdown event.
 * A window focus change moves it to RESUMED, which activates that subscription. Detaching moves it
 * to DESTROYED and cancels any running countdown, so a countdown only runs between a bus event or
 * a startCountDown call and the next cancel or detach.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.CountDownTimerHelper;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;

/**
 * Description: 验证码输入框
 */
public class CaptchaEditText extends RelativeLayout implements LifecycleOwner {
    /**
     * Static hook passed to every PatchProxy call in this class; each guarded method runs its own
     * body unless the proxy result reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by this view rather than a host Activity, so LiveData observers are tied to the view's
     * attach and detach.
     */
    private final LifecycleRegistry mLifecycleRegistry;
    private final Context context;
    //验证码编辑框
    private LineEditText mCodeEditText;
    /**
     * 获取验证码
     */
    private BcShortWhiteButtonView mGetCodeBtn;
    /**
     * Null whenever no countdown is running; cancelCountDown resets it to null.
     */
    private CountDownTimerHelper mCountDownTimerHelper;

    /**
     * Holds a single listener; every forwarded callback first checks it for null, so events before
     * registration are silently dropped.
     */
    private OnEditTextWatcher mTextWatcher;

    /**
     * Delegates with null attributes, so it takes the same initialisation path as inflation from
     * XML.
     */
    public CaptchaEditText(Context context) {
        this(context, null);
    }

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The registry starts in INITIALIZED and stays there until onAttachedToWindow; nothing in
        // initView depends on it.
        mLifecycleRegistry = new LifecycleRegistry(this);
        initView();
    }

    private void initData() {
        // When the patch proxy reports the call as handled, the subscription below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The registry is passed as the owner. LiveData removes this observer by itself once the
        // state reaches DESTROYED on detach.
        LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown, Boolean.class).observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 2094, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Boolean payload is ignored, so any value posted on this channel, true or
                // false, restarts the countdown.
                startCountDown();
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.q1_user_layout_captcha_edit_text, this);
        mCodeEditText = (LineEditText) findViewById(R.id.edit_code);
        mGetCodeBtn = (BcShortWhiteButtonView) findViewById(R.id.btn_request_code);
        // Numeric input type plus a six-character LengthFilter. The filter keeps only what fits,
        // so pasting eight digits into an empty field leaves the first six.
        mCodeEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mCodeEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // Relays the inner field's focus changes to the watcher's onFocusChangeListener.
        mCodeEditText.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // The boolean is boxed as a Byte, 1 or 0, to pass it through the proxy's Object
                // array.
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2089, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mTextWatcher != null) {
                    mTextWatcher.onFocusChangeListener(hasFocus);
                }
            }
        });
        //监听文本
        mCodeEditText.getEditText().addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The three TextWatcher callbacks pass their arguments to the matching
            // OnEditTextWatcher methods unchanged.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 2090, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mTextWatcher != null) {
                    mTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2091, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2092, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
            }
        });
        /*
         * 获取验证码
         */
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                // Clicks run through the proxy guard, then the AntiShakeUtils check, before they
                // reach the watcher.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2093, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                /*防抖动判断*/
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                if (mTextWatcher != null) {
                    // The button only reports the click. The countdown must be started separately,
                    // by a bus event or by calling startCountDown.
                    mTextWatcher.onGetCodeClick(view);
                }
            }
        });
    }

    /**
     * 文本监听
     *
     * @param onEditTextWatcher
     */
    public void addTextChangedListener(OnEditTextWatcher onEditTextWatcher) {
        // Replaces any earlier watcher rather than adding to it. Unlike most methods here it has
        // no patch guard.
        mTextWatcher = onEditTextWatcher;
    }

    /**
     * 关闭验证码锁定时间计时器
     */
    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the reference makes repeated calls no-ops, and the log line appears only when a
        // timer was actually stopped.
        if (mCountDownTimerHelper != null) {
            mCountDownTimerHelper.cancelTimer();
            mCountDownTimerHelper = null;
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText cancelCountDown.");
        }
    }

    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * 获取输入的值
     *
     * @return
     */
    public String getText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2084, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads through LineEditText.getText, which returns a String.
        return mCodeEditText.getText();
    }

    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // CREATED is set before initData so the observer is registered against a live owner.
        // LiveData does not deliver to it until the state reaches at least STARTED.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        initData();
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // DESTROYED detaches the bus observer; the timer is cancelled too, so it stops updating a
        // button that is off screen.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        cancelCountDown();
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2079, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        // Both gaining and losing window focus set RESUMED. The first change moves the registry
        // through STARTED, which is when bus events start arriving.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    /**
     * 设置提示文本
     *
     * @param s 提示文本
     */
    public void setHint(int s) {
        if (PatchProxy.proxy(new Object[]{new Integer(s)}, this, changeQuickRedirect, false, 2082, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int goes to TextView.setHint(int), so it must be a string resource id, not a
        // literal.
        mCodeEditText.getEditText().setHint(s);
    }

    public void setHintTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2083, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCodeEditText.getEditText().setHintTextColor(color);
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2085, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mCodeEditText.setText(text);
    }

    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2086, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCodeEditText.getEditText().setTextColor(color);
    }

    /**
     * 开启60s计时器
     */
    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first ensures only one timer drives the button, even if a bus event and a
        // direct call overlap.
        cancelCountDown();
        // Uses a 60000 ms duration and a 1000 ms tick, sixty one-second ticks, together with the
        // button and the get-captcha label.
        mCountDownTimerHelper = new CountDownTimerHelper(mGetCodeBtn, ResUtils.getString(R.string.q1_get_captcha), 60000L, 1000L);
        mCountDownTimerHelper.start();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText startCountDown.");
    }

    /**
     * Every callback has an empty default except clickGetCodeReportAction, so a subclass must
     * supply only the report action.
     */
    public static abstract class OnEditTextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns the action name that the default onGetCodeClick records on each accepted
         * get-code tap.
         */
        public abstract String clickGetCodeReportAction();

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void onFocusChangeListener(boolean hasFocus) {
        }

        public void afterTextChanged(Editable s) {
        }

        public void onGetCodeClick(View v) {
            // An override that does not call super skips the analytics report below.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2096, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // 增加UI行为
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                    .addUiAction(clickGetCodeReportAction());
        }
    }

}
