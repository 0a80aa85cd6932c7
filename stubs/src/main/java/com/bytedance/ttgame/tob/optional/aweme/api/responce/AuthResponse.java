/*
 * Stand-in for the Douyin host SDK's authorization response (see IAwemeService): an auth code on
 * success, otherwise an error code and message. The stand-in's user never cancels.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.responce;

public class AuthResponse {
    public String authCode;
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0 && authCode != null;
    }

    public boolean isCancel() {
        return false;
    }
}
