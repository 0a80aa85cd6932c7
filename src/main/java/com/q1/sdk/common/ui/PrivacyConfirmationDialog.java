/*
 * Offers a second chance after the player refuses the privacy policy. Either button first closes
 * the dialog. Agree then reports onAgreed and disagree reports onRefused to the callback given at
 * construction.
 */
package com.q1.sdk.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.core.R;

/**
 * Asked after the player disagreed with the privacy policy: without agreeing the game cannot be
 * played. Agree or still refuse; either closes this dialog and tells the callback.
 */
public class PrivacyConfirmationDialog extends BaseDialog {

    private final PrivacyPolicyCallback mCallback;

    public PrivacyConfirmationDialog(Context context, PrivacyPolicyCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_confirmation;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.q1_privacy_confirmation);
        setOnClickListener(R.id.btn_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback must be non-null: it is called without a check, after the dialog is
                // already dismissed.
                mCallback.onAgreed();
            }
        });
        setOnClickListener(R.id.btn_disagree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Refusing here only reports to the callback; this dialog stores no privacy state
                // of its own.
                mCallback.onRefused();
            }
        });
    }
}
