/*
 * A confirmation for withdrawing privacy consent. Cancel only closes it. The confirm button logs,
 * closes, records the refusal through PrivacyContext and then calls DeviceUseCase.exit(). It takes
 * an explicit Context and reports no page id.
 */
package com.q1.sdk.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

/**
 * Withdrawing the consent to the privacy policy: after confirming, the refusal is stored and told
 * to the game (PrivacyContext), and the game exits.
 */
public class PrivacyRevocationDialog extends BaseDialog {

    public PrivacyRevocationDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_revocation;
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
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.q1_privacy_revocation);
        setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnClickListener(R.id.btn_revoke_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1LogUtils.i(getTag(), "privacy consent withdrawn");
                dismiss();
                // The refusal is recorded first; exit() is the last step and nothing runs after it
                // here.
                PrivacyContext.getInstance().onRefused();
                CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
            }
        });
    }
}
