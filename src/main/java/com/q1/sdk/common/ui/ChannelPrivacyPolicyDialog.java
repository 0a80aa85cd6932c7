package com.q1.sdk.common.ui;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * The channel's privacy policy (CommonUIWindow.ChannelPrivacyPolicyDialog): the same dialog as
 * PrivacyPolicyDialog, but the answer only goes to the callback; the SDK's own privacy state
 * stays as it is.
 */
public class ChannelPrivacyPolicyDialog extends PrivacyPolicyDialog {

    public ChannelPrivacyPolicyDialog(PrivacyPolicyCallback callback) {
        super(callback);
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected void onAgreed() {
        Q1LogUtils.i(getTag(), "channel privacy policy agreed");
        if (mCallback != null) {
            mCallback.onAgreed();
        }
    }

    @Override
    protected void onRefused() {
        Q1LogUtils.i(getTag(), "channel privacy policy refused");
        if (mCallback != null) {
            mCallback.onRefused();
        }
    }
}
