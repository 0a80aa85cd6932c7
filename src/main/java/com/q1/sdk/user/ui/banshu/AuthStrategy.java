/*
 * Picks one IAuthStrategy at construction, based on Q1MetaUtils.isBanShu, and forwards both calls
 * to it. The choice does not change for the life of the object.
 */
package com.q1.sdk.user.ui.banshu;

import android.widget.TextView;

import com.q1.sdk.utils.Q1MetaUtils;

public class AuthStrategy {

    private IAuthStrategy mAuthStrategy;

    public AuthStrategy() {
        if (Q1MetaUtils.isBanShu() ){
            mAuthStrategy = new BSIAuthStrategy();
        }else {
            mAuthStrategy = new NormalIAuthStrategy();
        }
    }
    public void authenticationText(TextView textView ,String string ){
        mAuthStrategy.authenticationText(textView , string);
    }

    public void addictionTimer(){
        mAuthStrategy.addictionTimer();
    }
}
