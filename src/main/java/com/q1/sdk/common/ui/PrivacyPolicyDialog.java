/*
 * Shows the policy summary, a line of tappable policy names and agree and disagree buttons, then
 * turns the player's choice into one of two outcomes. init wires the views once the dialog is
 * created. The agree button and both answers of the confirmation dialog end in onAgreed or
 * onRefused, which record the choice in PrivacyContext before the optional callback hears it.
 * getContent reads the cached init config, and buildLinks puts the link line together from string
 * resources through appendLink. getContent, onAgreed and onRefused are protected, so a subclass
 * can replace them.
 */
package com.q1.sdk.common.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.core.R;

/**
 * The privacy policy (CommonUIWindow.PrivacyPolicyDialog): its summary, links to the user
 * agreement, the privacy policy and the children's policy, agree and disagree. Agreeing is stored
 * and told to the game (PrivacyContext) and to the callback. Disagreeing asks once more
 * (PrivacyConfirmationDialog) before the refusal is stored and told.
 */
public class PrivacyPolicyDialog extends BaseDialog {

    /**
     * May be null; then only PrivacyContext learns the choice.
     */
    protected final PrivacyPolicyCallback mCallback;

    public PrivacyPolicyDialog(PrivacyPolicyCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_policy;
    }

    @Override
    public String getPageId() {
        return "PR";
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.q1_privacy_policy);
        TextView contentTv = findViewById(R.id.tv_content);
        contentTv.setText(getContent());
        // Lets a long summary scroll inside its TextView instead of being cut off.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView linksTv = findViewById(R.id.tv_privacy_policy);
        linksTv.setText(buildLinks());
        // Without LinkMovementMethod the ClickableSpans from buildLinks would be drawn but would
        // never receive taps.
        linksTv.setMovementMethod(LinkMovementMethod.getInstance());

        setOnClickListener(R.id.btn_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes before onAgreed(), so the dialog is already closing when
                // PrivacyContext and the callback are told.
                dismiss();
                onAgreed();
            }
        });
        setOnClickListener(R.id.btn_disagree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asked once more over this dialog; this one stays until the answer.
                new PrivacyConfirmationDialog(getContext(), new PrivacyPolicyCallback() {
                    @Override
                    public void onAgreed() {
                        // This dismiss() closes the policy dialog that stayed behind the
                        // confirmation, then consent is recorded just as the agree button records
                        // it.
                        dismiss();
                        PrivacyPolicyDialog.this.onAgreed();
                    }

                    @Override
                    public void onRefused() {
                        dismiss();
                        // A refusal reaches PrivacyContext and the callback only through this
                        // second answer; the first disagree tap records nothing.
                        PrivacyPolicyDialog.this.onRefused();
                    }
                }).show();
            }
        });
    }

    /**
     * The summary from the app settings, the built-in one when they have none.
     */
    protected CharSequence getContent() {
        ConfigEntity config = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        String digest = config == null ? null : config.getPrivacyPolicyprotocalDigest();
        // A missing config and a null or empty digest both fall back to
        // q1_privacy_policy_abstract.
        return TextUtils.isEmpty(digest) ? ResUtils.getString(R.string.q1_privacy_policy_abstract) : digest;
    }

    protected void onAgreed() {
        Q1LogUtils.i(getTag(), "privacy policy agreed");
        // PrivacyContext is updated before the callback runs, so code reached from the callback
        // already sees the recorded choice.
        PrivacyContext.getInstance().onAgreed();
        if (mCallback != null) {
            mCallback.onAgreed();
        }
    }

    protected void onRefused() {
        Q1LogUtils.i(getTag(), "privacy policy refused");
        PrivacyContext.getInstance().onRefused();
        if (mCallback != null) {
            mCallback.onRefused();
        }
    }

    /**
     * "I have read and agree to the user agreement, the privacy policy and the children's policy",
     * each name opening its page (WebHelper.showPrivacyPolicyView types 2, 1, 3).
     */
    private CharSequence buildLinks() {
        // The user agreement and privacy policy names are appended back to back, so any separator
        // between them has to be in the string resources.
        SpannableStringBuilder builder = new SpannableStringBuilder(ResUtils.getString(R.string.q1_common_agree_read));
        appendLink(builder, ResUtils.getString(R.string.q1_bc_user_agreement), 2);
        appendLink(builder, ResUtils.getString(R.string.q1_bc_privacy_policy), 1);
        builder.append(ResUtils.getString(R.string.q1_privacy_and));
        appendLink(builder, ResUtils.getString(R.string.q1_child_policy), 3);
        return builder;
    }

    /**
     * type is final so the anonymous span can capture it for its click.
     */
    private static void appendLink(SpannableStringBuilder builder, String name, final int type) {
        // start is read before the append, so the span covers exactly the new name: a builder of
        // 10 chars plus a 6-char name gives the range 10 to 16.
        int start = builder.length();
        builder.append(name);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the next name or
        // q1_privacy_and, out of this clickable range.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebHelper.showPrivacyPolicyView(type);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
