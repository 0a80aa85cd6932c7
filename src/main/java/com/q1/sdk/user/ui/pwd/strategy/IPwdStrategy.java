/*
 * Common entry point for the password variants; each variant reads only the arguments it needs.
 */
package com.q1.sdk.user.ui.pwd.strategy;

import com.q1.sdk.user.listener.IPasswordListener;

public interface IPwdStrategy {
    void setPassword(String userName, String newPwd, String oldPwd, String captcha, IPasswordListener listener);
}
