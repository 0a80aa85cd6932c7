/*
 * Declares an empty class with no fields or methods.
 */
package com.q1.sdk.user.ui.base;

public class UserCenterFragment {
}
