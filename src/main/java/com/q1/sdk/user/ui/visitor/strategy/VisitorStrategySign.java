/*
 * Picks one IVisitorStrategy from the jump type held by ManagerStateHelper at construction time
 * and forwards every page action to it, so the pages calling these methods need no per-source
 * branching.
 */
package com.q1.sdk.user.ui.visitor.strategy;

import android.widget.TextView;

import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;

/**
 * 按游客页面的来源类型,把各页面的动作分派给对应的策略类
 */
public class VisitorStrategySign {
    /**
     * Fixed for the lifetime of this object; a later change of the jump type in ManagerStateHelper
     * is not seen until a new VisitorStrategySign is built.
     */
    private IVisitorStrategy mVisitorStrategy;

    public VisitorStrategySign(){
        VisitorJumpEnum visitorJumpEnum = ManagerStateHelper.getInstance().getVisitorJumpEnum();
        // A null jump type makes this switch throw NullPointerException; any value without a case
        // falls to default and leaves mVisitorStrategy null, so every delegating call below would
        // then throw NullPointerException.
        switch (visitorJumpEnum) {
            case PAGE_FROM_ADDICTION:
                mVisitorStrategy = new VisitorFromAddiction();
                break;
            case PAGE_FROM_SDK:
                mVisitorStrategy = new VisitorFromSdk();
                break;
            case PAGE_FROM_SDK_FREE:
                mVisitorStrategy = new VisitorFromSdkFree();
                break;
            case PAGE_FROM_GAME:
                mVisitorStrategy = new VisitorFromGame();
                break;
            case PAGE_FROM_USER_CENTER:
                mVisitorStrategy = new VisitorFromUserCenter();
                break;
            default:
                break;
        }
    }



    /**
     * 游客登录页  以后再说
     */
    public void initLoginView(TextView textView) {
        mVisitorStrategy.initLoginView(textView);
    }

    public void doLoginNextTime() {
        mVisitorStrategy.doLoginNextTime();
    }

    /**
     *升级提示页  以后再说
     */
    public void initUpgradeView(TextView textView) {
        mVisitorStrategy.initUpgradeView(textView);
    }

    public void doUpgradeNextTime() {
        mVisitorStrategy.doUpgradeNextTime();
    }

    public void initBindingView(TextView textView) {
        mVisitorStrategy.initBindingView(textView);
    }

    public void doBindingNextTime() {
        mVisitorStrategy.doBindingNextTime();
    }

    public void initAuthView(TextView textView) {
        mVisitorStrategy.initAuthView(textView);
    }

    public void doAuthCancel() {
        mVisitorStrategy.doAuthCancel();
    }

    public void doShowWelcome() {
        mVisitorStrategy.doShowWelcome();
    }

    public void doUpdateLoginResult() {
        mVisitorStrategy.doUpdateLoginResult();
    }

    public boolean isUserCenter() {
        // Asks the strategy for its type rather than rereading ManagerStateHelper, so the answer
        // matches the strategy actually chosen.
        return VisitorJumpEnum.PAGE_FROM_USER_CENTER.equals(mVisitorStrategy.gainVisitorType());
    }
}
