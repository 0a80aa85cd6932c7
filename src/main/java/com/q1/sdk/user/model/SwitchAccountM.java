/*
 * Implements SwitchAccountC.M without fields or methods; the constructor does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.SwitchAccountC;

public class SwitchAccountM implements SwitchAccountC.M {
    public SwitchAccountM() {

    }
}
