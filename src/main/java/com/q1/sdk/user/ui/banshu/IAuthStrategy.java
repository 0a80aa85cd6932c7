/*
 * Supplies the tip text for authentication and starts the addiction timer.
 */
package com.q1.sdk.user.ui.banshu;

import android.widget.TextView;

public interface IAuthStrategy {
    void authenticationText(TextView textView , String string);

    void addictionTimer();
}
