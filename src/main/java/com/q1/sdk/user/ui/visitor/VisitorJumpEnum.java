/*
 * Five origins, stored in ManagerStateHelper and passed to UIManager.show by the visitor dialogs.
 */
package com.q1.sdk.user.ui.visitor;

/**
 * 游客相关页面的来源,决定 VisitorStrategySign 选哪个策略
 */
public enum VisitorJumpEnum {
    PAGE_FROM_SDK,
    PAGE_FROM_SDK_FREE,
    PAGE_FROM_GAME,
    PAGE_FROM_ADDICTION,
    PAGE_FROM_USER_CENTER
}
