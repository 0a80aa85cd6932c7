/*
 * Empty ThirdLoginC.M implementation; it declares no state and no methods.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.ThirdLoginC;

public class ThirdLoginM implements ThirdLoginC.M {

    public ThirdLoginM() {
    }
}
