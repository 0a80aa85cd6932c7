/*
 * Robolectric drives the SDK through its public calls, and as each screen appears its window's
 * root view goes to Screens.check. Whatever that check reports is gathered in faults instead of
 * failing at once, so one run lists every screen with trouble. screen() waits for a dialog of a
 * given type, checks it and hands it back so the walk can touch a control on it. The walk's order
 * matters: each touch opens the screen the next screen() call waits for, and back arrows return to
 * screens already seen, which are checked again under a new name.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.pay.PayHost;
import com.q1.sdk.pay.ui.CodePayActivity;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Screens;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.CaptchaVerifyDialog;
import com.q1.sdk.user.ui.OtherLoginDialog;
import com.q1.sdk.user.ui.PhoneLoginDialog;
import com.q1.sdk.user.ui.pwd.RetrievePassDialog;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveAccountWayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * On a phone of 360 x 740 dp a player walks by touch from the start through the sign-in screens:
 * every control and text they show has a size and lies on the screen, and each touch reaches
 * its control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {

    /**
     * Fault messages from every check across the whole walk; only an empty list passes the final
     * assertion.
     */
    private final List<String> faults = new ArrayList<>();

    /** The screen of that type once it shows and is laid out; what can't be seen on it is noted. */
    private <T extends Dialog> T screen(Class<T> type, String name) {
        // Waits until LoginTesting finds a showing dialog of this type, then checks the dialog's
        // decor view so the whole window, not only its content, is measured.
        T dialog = LoginTesting.awaitDialog(type);
        check(dialog.getWindow().getDecorView(), name);
        return dialog;
    }

    /** Once a frame is laid out, what can't be seen on the window is noted. */
    private void check(View window, String name) {
        // Runs the main-looper tasks due within the next 100 ms of virtual time, so layout passes
        // and short delayed posts finish before sizes and positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        faults.addAll(Screens.check(window, name));
    }

    /**
     * The id is looked up in this dialog's own view tree, so it must belong to a view on this
     * dialog.
     */
    private static void touch(Dialog dialog, int id) {
        Screens.touch(dialog.findViewById(id));
    }

    @Test
    public void theSignInScreensCanBeSeenAndTouched() {
        GameHost host = new GameHost();
        LoginTesting.loginSettings(host, 0, 1, 2, 4, 5, 6, 8);
        // The settings map is read, changed and written back whole, so the float-ball and
        // user-centre keys join what loginSettings already put there.
        Map<String, Object> settings = host.backend.settings();
        settings.put("floatBtnFlag", 2);
        settings.put("isUserCenterFeature", 1);
        settings.put("floatBtnSchemeId", "1");
        host.backend.setSettings(settings);
        // Two menu items for the user centre; the second item's title is the text the walk later
        // waits for after touching the second navigation tab.
        host.backend.account().setMenu(Map.of("menuEntry", List.of(
                Map.of("itemId", "1", "title", "账号", "isNeedLogin", 1, "subItems", List.of()),
                Map.of("itemId", "2", "title", "福利", "isNeedLogin", 1, "subItems", List.of()))));
        SdkConfig config = host.config();
        // With the privacy requirement on, showComplianceView puts up the privacy dialog that the
        // walk starts from.
        config.setNeedPrivacyPolicy(true);
        host.start(config);
        // Every step waits on text in the callback log rather than sleeping; init must report code
        // 0 before any screen is asked for.
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.showComplianceView(null);
        touch(screen(PrivacyPolicyDialog.class, "01_privacy"), com.q1.sdk.core.R.id.btn_agree);
        GameHost.await("onAgreePriCallback", () -> host.callback.has("onAgreePriCallback(true)"));

        Q1PlatformSDK.login();
        touch(screen(OtherLoginDialog.class, "02_login_ways"), R.id.ly_phone_login_bc_lo03);
        PhoneLoginDialog phone = screen(PhoneLoginDialog.class, "03_phone");
        ((LineEditText) phone.findViewById(R.id.edit_phone_number)).setText("13800138000");
        touch(phone, R.id.btn_login_bc_lp02);
        // Back from the captcha returns to the phone screen, and back again returns to the
        // login-ways list; each return visit gets its own name, so a fault says which visit it
        // came from.
        touch(screen(CaptchaVerifyDialog.class, "04_captcha"), R.id.iv_login_back);
        touch(screen(PhoneLoginDialog.class, "03_phone_again"), R.id.iv_login_back);

        touch(screen(OtherLoginDialog.class, "02_login_ways_again"), R.id.ly_user_login_bc_lo02);
        touch(screen(AccountLoginRegisterDialog.class, "05_account"), R.id.tv_forget_pass_bc_la03);
        touch(screen(RetrievePassDialog.class, "06_retrieve_password"), R.id.iv_back);
        touch(screen(AccountLoginRegisterDialog.class, "05_account_again"), R.id.tv_find_account_bc_la04);
        touch(screen(RetrieveAccountWayDialog.class, "07_find_account"), R.id.iv_back);
        // The last visit to the account screen ends sign-in through its login button; the walk
        // then waits for a login result of 0.
        touch(screen(AccountLoginRegisterDialog.class, "05_account_last"), R.id.btn_login_bc_la02);
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));

        Q1PlatformSDK.showUserCenter();
        // The user centre is a fragment tagged UserCommunityDialog inside the game's activity, not
        // a Dialog. It is found by its tag, its view is awaited, and it is checked through the
        // activity's decor view.
        GameHost.await("user centre", () -> host.activity.getFragmentManager().findFragmentByTag("UserCommunityDialog") != null
                && host.activity.getFragmentManager().findFragmentByTag("UserCommunityDialog").getView() != null);
        check(host.activity.getWindow().getDecorView(), "08_user_centre");
        // Touching the second child of the navigation radio group switches tabs; waiting for the
        // second menu title in the frame layout ties that tab to its page.
        Screens.touch(((ViewGroup) host.activity.findViewById(R.id.rg_navigation)).getChildAt(1));
        GameHost.await("the second tab's page", () -> Screens.shownTexts(host.activity.findViewById(R.id.frame_layout)).contains("福利"));
        check(host.activity.getWindow().getDecorView(), "08_user_centre_second_tab");

        PayParams params = PayHost.params("G1", "6");
        // The pay params carry the logged-in user's id from UserData, so payment has to follow the
        // login above.
        params.userId = UserData.getInstance().getUserInfo().getUserId();
        Q1PlatformSDK.pay(params);
        // Pay starts an activity, not a dialog, and Robolectric only records the intent. peek
        // waits without taking it; get then takes it, and the page is built and set up by hand
        // from that intent.
        GameHost.await("pay page", () -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(CouponPayActivity.class, shadowOf(host.activity).getNextStartedActivity()).setup().get();
        check(page.getWindow().getDecorView(), "09_pay");
        Screens.touch(page.findViewById(com.q1.sdk.pay.R.id.btn_confirm_pay_bc_py05));
        // The confirm button likewise only records a started activity, so the QR page is also
        // built by hand from the pay page's recorded intent.
        GameHost.await("QR page", () -> shadowOf(page).peekNextStartedActivity() != null);
        Activity qr = Robolectric.buildActivity(CodePayActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        check(qr.getWindow().getDecorView(), "10_qr");

        // The failure message is every fault joined by newlines, so all faults show at once.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }
}
