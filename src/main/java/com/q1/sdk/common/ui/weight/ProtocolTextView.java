package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.core.R;

/**
 * "I have read and agree to" line of the login pages: the user agreement, the privacy policy and,
 * when the settings ask for it, the children's privacy policy, each opening its page. A tap on the
 * leading words toggles the agree checkbox given by setCheckBox. type_text replaces those words.
 */
public class ProtocolTextView extends TextView {

    private static final int LINK_COLOR = Color.parseColor("#2d8cf0");

    private String mHead;
    private boolean mHideHead;
    private CheckBox mCheckBox;

    public ProtocolTextView(Context context) {
        super(context);
        init(null);
    }

    public ProtocolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mHead = getContext().getString(R.string.q1_common_agree_read);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProtocolTextView);
            String typeText = a.getString(R.styleable.ProtocolTextView_type_text);
            if (typeText != null) {
                mHead = typeText;
            }
            a.recycle();
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        updateText(getContext());
    }

    /**
     * The checkbox the leading words toggle.
     */
    public void setCheckBox(CheckBox checkBox) {
        mCheckBox = checkBox;
    }

    /**
     * Leaves out the leading words, for pages that have no checkbox.
     */
    public void setHideHead(Context context, boolean hideHead) {
        mHideHead = hideHead;
        updateText(context);
    }

    private void updateText(Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!mHideHead) {
            append(text, mHead, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mCheckBox != null) {
                        mCheckBox.setChecked(!mCheckBox.isChecked());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            });
        }
        append(text, context.getString(R.string.q1_bc_user_agreement), new PolicySpan(2));
        text.append(context.getString(R.string.q1_privacy_and));
        append(text, context.getString(R.string.q1_bc_privacy_policy), new PolicySpan(1));
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            text.append(context.getString(R.string.q1_privacy_and));
            append(text, context.getString(R.string.q1_child_policy), new PolicySpan(3));
        }
        setText(text);
    }

    private static void append(SpannableStringBuilder text, String part, Object span) {
        int start = text.length();
        text.append(part);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Opens the policy page of WebHelper.showPrivacyPolicyView's type: 1 privacy policy, 2 user
     * agreement, 3 children's privacy policy.
     */
    private static final class PolicySpan extends ClickableSpan {
        private final int mType;

        PolicySpan(int type) {
            mType = type;
        }

        @Override
        public void onClick(View widget) {
            WebHelper.showPrivacyPolicyView(mType);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }
}
