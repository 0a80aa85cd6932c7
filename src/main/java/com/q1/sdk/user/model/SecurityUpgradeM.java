/*
 * Stateless SecurityUpgradeC.M implementation whose only member is an empty constructor.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.SecurityUpgradeC;

public class SecurityUpgradeM implements SecurityUpgradeC.M {
    public SecurityUpgradeM() {
    }
}
