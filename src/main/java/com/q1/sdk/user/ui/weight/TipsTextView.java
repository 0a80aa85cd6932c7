/*
 * TextView for tip and welcome lines that ignores long presses and appends text built by setTips,
 * either as the plain tip or, for the welcome type, the tip set between two resource strings and
 * coloured. The static avoidHintColor sets a TextView's tap highlight to the transparent colour,
 * resolved against the activity held by ContextRepository.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;

public class TipsTextView extends TextView {

    /**
     * The only type value setTips treats as the welcome form; any other int appends the tip
     * unchanged.
     */
    public static final int TYPE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TipsTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static void avoidHintColor(View view){

        // Being static, this guard passes null as the instance and true as the static flag.
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2225,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView){
            ((TextView) view).setHighlightColor(
                    ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.color.transparent));
        }
    }

    private void init(Context context, AttributeSet attrs) {

        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2223,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the default long-press handling does
                // not run.
                return true;
            }
        });

    }

    public void setTips(Context context, String tips, int type) {

        if (PatchProxy.proxy(new Object[]{context, tips, type}, this, changeQuickRedirect, false, 2224,
                new Class[]{Context.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String name = ResUtils.getString(R.string.q1_player);

        if (type == TYPE) {
            String s = ResUtils.getString(R.string.q1_welcome_start);
            String e = ResUtils.getString(R.string.q1_welcome_end);
            SpannableStringBuilder s2 = new SpannableStringBuilder();
            s2.append(tips);
            // The tip is coloured only when it differs from the q1_player string; a tip equal to
            // that string keeps the normal text colour.
            if (!name.equals(tips)) {
                int length = s2.length();
                s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)),
                        0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder
                    .append(s)
                    .append(s2).append(e);

            // Lets clickable spans in the text respond to taps; this is set only for the welcome
            // form.
            setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            spannableStringBuilder
                    .append(tips);
        }
        // append adds to the current text instead of replacing it, so two calls to setTips show
        // both results one after the other.
        append(spannableStringBuilder);
    }
}
