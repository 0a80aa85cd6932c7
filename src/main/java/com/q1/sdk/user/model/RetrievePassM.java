/*
 * Empty RetrievePassC.M implementation holding no state and adding no methods.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.RetrievePassC;

public class RetrievePassM implements RetrievePassC.M {
    public RetrievePassM() {
    }
}
