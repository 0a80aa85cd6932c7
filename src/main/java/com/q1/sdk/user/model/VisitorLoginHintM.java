/*
 * Implements VisitorLoginHintC.M with an empty constructor and nothing else.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.VisitorLoginHintC;

public class VisitorLoginHintM implements VisitorLoginHintC.M {
    public VisitorLoginHintM(){

    }
}
