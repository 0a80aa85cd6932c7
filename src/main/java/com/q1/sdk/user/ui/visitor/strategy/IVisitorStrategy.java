/*
 * Contract for one visitor entry point: init methods prepare each screen's next-time button, do
 * methods handle its press or a completed login, and gainVisitorType names the entry point.
 */
package com.q1.sdk.user.ui.visitor.strategy;

import android.widget.TextView;

import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;

public interface IVisitorStrategy {
    void doLoginNextTime();
    void doBindingNextTime();
    void doUpgradeNextTime();
    void doAuthCancel();
    void doShowWelcome();
    void doUpdateLoginResult();

    void initLoginView(TextView nextTimeView);
    void initBindingView(TextView nextTimeView);
    void initUpgradeView(TextView nextTimeView);
    void initAuthView(TextView nextTimeView);
    VisitorJumpEnum gainVisitorType();
}
