/*
 * Stand-in for the ShanYan one-key login SDK's OneKeyLoginManager (the SDK is not served by any
 * registry), the members ShanYanOneKeyUseCase and ShanYanUiConfigHelper call. init starts at once
 * (1022). No number can be had from the SIM unless a test puts the operator's token for it in
 * `phoneToken`: until then the prefetch answers 1023 and the auth page refuses to open (1023).
 * The auth page is not drawn; a test plays the user on it: clickLogin() (the token JSON, 1000),
 * clickClose() (1011), clickCheckBox(checked), authPageViews() (the custom views to tap). Every
 * call is recorded in `calls`.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OneKeyLoginManager {
    public static final int CODE_INIT_OK = 1022;
    public static final int CODE_FAILED = 1023;
    public static final int CODE_OK = 1000;
    public static final int CODE_CLOSED = 1011;

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    /** The operator's token for the SIM's number; null: no number can be had. */
    public static volatile String phoneToken;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private Context context;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private ActionListener actionListener;
    private OneKeyLoginListener loginListener;
    private boolean pageOpen;
    private boolean loadingVisible;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        calls.add("init " + appId);
        this.context = context.getApplicationContext();
        listener.getInitStatus(CODE_INIT_OK, "{\"innerDesc\":\"init ok\"}");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        calls.add("getPhoneInfo");
        if (phoneToken == null) {
            listener.getPhoneInfoStatus(CODE_FAILED, "{\"innerDesc\":\"no number\"}");
        } else {
            listener.getPhoneInfoStatus(CODE_INIT_OK, "{\"innerDesc\":\"prefetch ok\"}");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        calls.add("setAuthThemeConfig");
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        calls.add("openLoginAuth");
        if (phoneToken == null) {
            openListener.getOpenLoginAuthStatus(CODE_FAILED, "{\"innerDesc\":\"no number\"}");
            return;
        }
        this.loginListener = loginListener;
        pageOpen = true;
        openListener.getOpenLoginAuthStatus(CODE_OK, "{\"innerDesc\":\"page shown\"}");
    }

    public void setLoadingVisibility(boolean visible) {
        loadingVisible = visible;
    }

    public void finishAuthActivity() {
        calls.add("finishAuthActivity");
        pageOpen = false;
    }

    public boolean isAuthPageOpen() {
        return pageOpen;
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    /** The custom views of the shown page (the config of the current orientation). */
    public List<View> authPageViews() {
        ShanYanUIConfig config = currentConfig();
        return config == null ? Collections.<View>emptyList() : config.getCustomViews();
    }

    /** The user taps the one-key login button: the page answers the token of the number. */
    public void clickLogin() {
        requireOpen();
        if (actionListener != null) {
            actionListener.ActionListner(3, 1, "login");
        }
        loginListener.getOneKeyLoginStatus(CODE_OK, "{\"token\":\"" + phoneToken + "\"}");
    }

    /** The user closes the page. */
    public void clickClose() {
        requireOpen();
        pageOpen = false;
        loginListener.getOneKeyLoginStatus(CODE_CLOSED, "{\"innerDesc\":\"closed\"}");
    }

    public void clickCheckBox(boolean checked) {
        requireOpen();
        if (actionListener != null) {
            actionListener.ActionListner(2, checked ? 1 : 0, "checkbox");
        }
    }

    private ShanYanUIConfig currentConfig() {
        boolean landscape = context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        return landscape ? landscapeConfig : portraitConfig;
    }

    private void requireOpen() {
        if (!pageOpen) {
            throw new IllegalStateException("the one-key auth page is not open");
        }
    }
}
