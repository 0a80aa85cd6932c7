/*
 * Reports user login and registration failures for analytics. ReportLoginFail bumps a locally
 * stored failure counter and adds one to a profile total on the SDK target.
 * trackRegisterLoginError logs the message, remaps the login type and sends an event to three
 * targets. The two methods share no state and need no call order.
 */
package com.q1.sdk.user.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class UserReportUseCase implements IUseCase {
    /**
     * 上报登录失败
     * 上报到:SDKThinking
     */
    public void ReportLoginFail() {
        // The stored count is raised by one, and the profile total is increased by one for this
        // failure.
        ReportSpUtils.saveLoginNum("report_login_fail_num", ReportSpUtils.getLoginNum("report_login_fail_num") + 1);
        // The profile increment goes only to the SDK target.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd(ReportConstants.TOTAL_LOGIN_FAIL, 1)
                .addThinking(ReportTarget.THINKING_SDK)
                .userAdd();
    }


    /**
     * 上报注册、登录失败
     * @param message error message
     * @param code error code
     * @param type login type
     */
    public void trackRegisterLoginError(String message, int code, int type) {
        Q1LogUtils.i(Q1Tag.Q1_REPORT, "Report.trackRegisterLoginError() 注册、登录失败事件上报:" + message);
        // 将登录类型映射为上报使用的登录类型
        switch (type) {
            // Each case breaks, so mapping is not chained: 5 or 6 gives 2, 7 gives 6, 8 gives 7,
            // and any other value, such as 3, passes unchanged.
            case 5:
            case 6:
                type = 2;
                break;
            case 7:
                type = 6;
                break;
            case 8:
                type = 7;
                break;
            default:
                break;
        }

        // The event carries the remapped type, not the caller's value.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("registerLoginError")
                .ext("message", message)
                .ext("errorCode", code)
                .ext("loginType", type)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();

    }
}
