/*
 * ThirdMapC.M implementation with nothing in it but an empty constructor.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.ThirdMapC;

public class ThirdMapM implements ThirdMapC.M {
    public ThirdMapM() {
    }
}
