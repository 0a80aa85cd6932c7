/*
 * Tab callbacks that report the position of a newly selected tab or a reselected one.
 */
package com.q1.sdk.user.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
