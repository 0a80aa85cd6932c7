package com.q1.common.logsys.entity;

/**
 * 上报来源：SDK 自身或游戏调用
 */
public enum ReportFrom {
    FROM_SDK,
    FROM_GAME
}
