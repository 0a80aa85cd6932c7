/*
 * Forwards role-progress actions (login, create, upgrade, selectServer) with the request's ext map
 * to PluginManager.report, then always lets the request continue down the BC chain unchanged.
 */
package com.q1.sdk.common.report.interceptor.channel;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.plugin.PluginManager;

public class ChannelReportInterceptor implements ReportInterceptor {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public ReportResponse intercept(Chain chain) throws RuntimeException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1324, new Class[]{Chain.class}, ReportResponse.class);
    if (result.isSupported) {
      return (ReportResponse) result.result;
    }
    ReportRequest reportRequest = chain.request();
    String action = reportRequest.getAction();
    // Empty or null actions skip the switch, which would throw a NullPointerException on a null
    // string, and proceed directly.
    if (TextUtils.isEmpty(action)) {
      return chain.proceed(reportRequest);
    }

    // Any other action, such as logout, is not sent to the plugin but still proceeds.
    switch (action) {
        case "login":
        case "create":
        case "upgrade":
        case "selectServer":
            PluginManager.sharedInstance().report(action, reportRequest.getReportExtMaps());
            break;
        default:
            break;
    }

    return chain.proceed(reportRequest);
  }

  @Override
  public ReportTarget.Platform targetPlatform() {
    return ReportTarget.Platform.BC;
  }
}
