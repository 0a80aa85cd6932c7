/*
 * Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which no registry serves. Only the
 * members the SDK calls (QQ login, QQ share). Nothing leaves the device: login and share only
 * record what they were given (`calls`, `lastShareParams`); the answer comes when the host's
 * onActivityResult reaches onActivityResultData (RESULT_OK completes, RESULT_CANCELED cancels,
 * any other code is an error). QQ counts as installed when the package manager knows
 * com.tencent.mobileqq.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile Bundle lastShareParams;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        calls.add("createInstance " + appId + ", " + authorities);
        return new Tencent(appId);
    }

    public static void resetTargetAppInfoCache() {
        calls.add("resetTargetAppInfoCache");
    }

    public static void setIsPermissionGranted(boolean granted) {
        calls.add("setIsPermissionGranted " + granted);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, IUiListener listener, HashMap<String, Object> params) {
        calls.add("login " + mAppId + ", " + params);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        calls.add("shareToQQ " + mAppId);
        lastShareParams = params;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        calls.add("shareToQzone " + mAppId);
        lastShareParams = params;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        calls.add("onActivityResultData " + requestCode + ", " + resultCode);
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            JSONObject response = new JSONObject();
            Bundle extras = data == null ? null : data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    try {
                        response.put(key, String.valueOf(extras.get(key)));
                    } catch (Exception ignored) {
                    }
                }
            }
            listener.onComplete(response);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "result code " + resultCode, null));
        }
        return true;
    }
}
