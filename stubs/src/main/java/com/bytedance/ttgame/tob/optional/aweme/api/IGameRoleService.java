/*
 * Stand-in for the Douyin host SDK's game-role service (role report and binding), handed out by
 * GBCommonSDK.getService.
 */
package com.bytedance.ttgame.tob.optional.aweme.api;

import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult;

public interface IGameRoleService {

    void reportGameRole(String gameUserId, GameAccountRole role, IGameRoleReportResult result);
}
