/*
 * Serves settings with two page URLs and starts with privacy consent required, then checks the
 * agree path and the policy pages. Agreeing fires the game's callback and
 * onAgreePriCallback(true), and clears shouldShowPrivacyPolicy. After that, showPrivacyPolicyView
 * opens WebActivity with the privacy URL, and showPrivacyPolicyView(2) opens it with the agreement
 * URL. callback maps onAgreed and onRefused to strings in a list, and PrivacyRefusalTest shares
 * it.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A game that needs consent shows the compliance view; agreeing reaches its callback and
 * onAgreePriCallback, and the policy pages open in the web activity with the settings' urls.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void agreeingThePrivacyPolicyReachesTheGame() {
        GameHost host = new GameHost();
        // Both page URLs sit on the backend's own base URL; the settings keys are spelled exactly
        // as the settings use them.
        String policyUrl = host.backend.baseUrl() + "/privacy.html";
        Map<String, Object> settings = host.backend.settings();
        settings.put("privacyPolicyprotocalUrl", policyUrl);
        settings.put("protocalUrl", host.backend.baseUrl() + "/agreement.html");
        // The edited map is set back before start, so the settings that init fetches carry both
        // URLs.
        host.backend.setSettings(settings);
        SdkConfig config = host.config();
        config.setNeedPrivacyPolicy(true);
        host.start(config);
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        // Before any answer the policy is pending and no onAgreePriCallback has been sent;
        // StartTest, by contrast, sees onAgreePriCallback(true) right after init.
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());
        assertFalse(host.callback.has("onAgreePriCallback"));

        List<String> answers = new CopyOnWriteArrayList<>();
        Q1PlatformSDK.showComplianceView(callback(answers));
        GameHost.await("privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_agree).performClick();
        GameHost.await("onAgreePriCallback", () -> host.callback.has("onAgreePriCallback(true)"));
        assertEquals("[agreed]", answers.toString());
        // Agreeing closes the dialog and clears the pending policy.
        assertFalse(dialog.isShowing());
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());

        // the policy itself: the settings' url in the web activity
        Q1PlatformSDK.showPrivacyPolicyView();
        // peekNextStartedActivity waits without taking the Intent, and getNextStartedActivity then
        // takes it off the queue, so the next wait only sees the second page.
        GameHost.await("web activity", () -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page address travels in the Intent's url extra.
        assertEquals(policyUrl, page.getStringExtra("url"));
        // With argument 2 the page opened is the one set under protocalUrl in the settings.
        Q1PlatformSDK.showPrivacyPolicyView(2);
        GameHost.await("user agreement", () -> shadowOf(host.activity).peekNextStartedActivity() != null);
        assertEquals(host.backend.baseUrl() + "/agreement.html",
                shadowOf(host.activity).getNextStartedActivity().getStringExtra("url"));
    }

    static PrivacyPolicyCallback callback(final List<String> answers) {
        return new PrivacyPolicyCallback() {
            @Override
            public void onAgreed() {
                answers.add("agreed");
            }

            @Override
            public void onRefused() {
                answers.add("refused");
            }
        };
    }
}
