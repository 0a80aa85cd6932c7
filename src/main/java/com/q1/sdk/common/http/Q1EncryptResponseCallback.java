package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.sdk.common.helper.AESHelper;

/**
 * For encrypted answers (the app settings): the body is the envelope JSON, AES/ECB encrypted with
 * the pid key (AESHelper.getPidKey(): the pid padded with '0' to 32 chars), zero-padded to the
 * block size and Base64 encoded. Decrypted, it is passed on like Q1ResponseCallback does.
 */
public class Q1EncryptResponseCallback extends Q1BaseResponseCallback<String> {

    private Q1EncryptResponseCallback(Builder<?> builder) {
        super(builder);
    }

    @Override
    public void onSuccess(String body) {
        super.onSuccess(body);
        String plain = TextUtils.isEmpty(body) ? null : AESHelper.desEncrypt(AESHelper.getPidKey(), body.trim());
        if (TextUtils.isEmpty(plain)) {
            fail(CODE_PARSE_ERROR, "response decrypt error");
            return;
        }
        // trim() also drops the zero bytes of the padding
        dispatchText(plain.trim());
    }

    public static class Builder<T> extends Q1BaseResponseCallback.Builder<T, Q1EncryptResponseCallback> {
        @Override
        public Q1EncryptResponseCallback builder() {
            return new Q1EncryptResponseCallback(this);
        }
    }
}
