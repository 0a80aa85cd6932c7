/*
 * Implements QuickLoginC.M with no state or behavior beyond an empty constructor.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.QuickLoginC;

public class QuickLoginM implements QuickLoginC.M {
    public QuickLoginM(){

    }
}
