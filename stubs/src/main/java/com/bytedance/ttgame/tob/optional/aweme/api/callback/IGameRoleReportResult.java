/*
 * Stand-in for the Douyin host SDK's role report result (see IGameRoleService).
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

public interface IGameRoleReportResult {

    void onSuccess();

    void onFailed(int errorCode, String message);
}
