/*
 * Keeps session-side state in step with each BC-platform report and tags reports that come from
 * the game. intercept hands a rebuilt request to checkEvent. checkEvent starts or stops
 * online-time tracking, clears role data on exit-type actions and posts the request on the
 * LiveDataBus checkEvent channel. intercept then marks non-SDK actions and passes the original
 * request down the chain.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.constants.SDKActionList;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class BCActionDispatchInterceptor implements ReportInterceptor {
  /**
   * Shared by every PatchProxy.proxy check in this class; when a check reports isSupported, the
   * method returns that result and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void checkEvent(ReportRequest reportBusData) {
    if (PatchProxy.proxy(new Object[] {reportBusData},null, changeQuickRedirect, true, 1323, new Class[] {ReportRequest.class}, Void.TYPE).isSupported) {
      return;
    }
    // A null request is logged and dropped, so nothing is posted to the bus.
    if (reportBusData == null) {
      Q1LogUtils.e(Q1Tag.Q1_REPORT, "checkParams reportBusData is nell");
      return;
    }

        // String.valueOf turns a null action into "null", which falls to default, so such a
        // request is still posted below.
        switch (String.valueOf(reportBusData.getAction())) {
            case "offline":
            case "logout":
            case "sdkLogin":
                // 登出时，停止统计游戏时间上传
                OnlineTimeManager.getInstance().onRoleLogout();
                GameDataManager.getInstance().clearRoleData();
                break;
            case "login":
                OnlineTimeManager.getInstance().onRoleLogin();
                break;
            default:
                break;
        }
    // Every non-null request reaches the bus, whatever its action.
    LiveDataBus.get()
        .with(BusForeverConstant.Report.checkEvent, ReportRequest.class)
        .setValue(reportBusData);
  }

  @Override
  public ReportResponse intercept(Chain chain) throws RuntimeException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1322, new Class[]{Chain.class}, ReportResponse.class);
    if (result.isSupported) {
      return (ReportResponse) result.result;
    }
    ReportRequest reportRequest = chain.request();
    checkEvent(new ReportRequest.Builder()
        .params(reportRequest.getParamsMaps())
        .ext(reportRequest.getReportExtMaps())
        .action(reportRequest.getAction())
        .target(reportRequest.getReportTargets())
        .build());

    if(!SDKActionList.contains(reportRequest.getAction())){
      //说明是游戏上报,加入fromGame字段
      reportRequest.getParamsMaps().put("fromGame","1");
    }

    // The original request, not the one built for checkEvent, continues down the chain.
    return chain.proceed(reportRequest);
  }

  @Override
  public ReportTarget.Platform targetPlatform() {
    return ReportTarget.Platform.BC;
  }
}
