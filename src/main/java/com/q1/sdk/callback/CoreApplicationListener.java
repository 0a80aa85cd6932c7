/*
 * Receives application-level callbacks and turns them into SDK setup and reporting through
 * InitCoreReportHelper. On create it gives the WebView a data directory for the current process,
 * sets up AutoSize with the application, and reports the install, last-update and activation
 * times. A configuration change is posted on the LiveDataBus and then logged and reported. Attach
 * and terminate are only logged and reported.
 */
package com.q1.sdk.callback;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.AutoSizeHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Locale;

public class CoreApplicationListener implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyAttachBaseContext");
        InitCoreReportHelper.sharedInstance().reportOnAppAttachBaseContext();
    }

    @Override
    public void onProxyCreate(Application application) {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28. A
        // suffix per process keeps WebView data directories apart when the app runs in several
        // processes. A failure is only logged, and startup goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception exception) {
                SDKLogUtils.i("WebView.setDataDirectorySuffix() exception msg: " + exception.getMessage());
            }
        }

        AutoSizeHelper.sharedInstance().initAutoSizeConfig(
                CacheFactory.obtainRepository(ContextRepository.class).getApplication());

        SDKLogUtils.i("[CoreApplicationListener] onProxyCreate");
        PackageInfo packageInfo = AppUtils.getCurPackageInfo(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        String installTime = TimeUtils.convertTime(packageInfo.firstInstallTime, "yyyy-MM-dd HH:mm:ss");
        String lastUpdateTime = TimeUtils.convertTime(packageInfo.lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
        long activate_time = System.currentTimeMillis();
        String activateTime = TimeUtils.convertTime(activate_time, "yyyy-MM-dd HH:mm:ss");
        // intervalTime is the milliseconds from first install to now. For example, 90,500 ms is
        // logged as iTime 90.5, which is the value in seconds formatted to two decimals and parsed
        // back.
        long intervalTime = activate_time - packageInfo.firstInstallTime;
        // Locale.US keeps the decimal separator a dot, so the formatted text parses back as a
        // float whatever the device locale.
        SDKLogUtils.i("installTime = " + installTime + " lastUpdateTime = " + lastUpdateTime + " activate_time = " + activate_time + " iTime = " +
                ParseUtils.stringToFloat(String.format(Locale.US, "%.2f", intervalTime / 1000.0f), 0f) + " intervalTime = " + intervalTime);
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(installTime, lastUpdateTime, activateTime, intervalTime);

        long application_time_current = System.currentTimeMillis();
        // Measures only the time from taking activate_time up to this line, which covers the
        // install logging and report, and stores it before reportOnAppCreate runs.
        InitCoreReportHelper.sharedInstance().setApplicationCostTotal(application_time_current - activate_time);
        InitCoreReportHelper.sharedInstance().reportOnAppCreate(application);
    }

    @Override
    public void onProxyTerminate(Application application) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyTerminate");
        InitCoreReportHelper.sharedInstance().reportOnAppTerminate();
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration configuration) {
        // The configuration is posted first, so bus subscribers get it before it is logged and
        // reported.
        LiveDataBus.get().with(BusForeverConstant.User.onConfigurationChanged).setValue(configuration);
        SDKLogUtils.i("[CoreApplicationListener] onProxyConfigurationChanged screenHeightDp=" + configuration.screenHeightDp +
                " densityDpi=" + configuration.densityDpi + " screenWidthDp=" + configuration.screenWidthDp + " locale=" + configuration.locale.toString());
        // The density is sent as a string built by concatenation; for example, 440 becomes "440".
        InitCoreReportHelper.sharedInstance().reportOnConfigurationChanged(configuration.locale.toString(), configuration.screenWidthDp,
                configuration.screenHeightDp, configuration.densityDpi + "");
    }
}
