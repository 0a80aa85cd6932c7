/*
 * Walks the two-step refusal of the privacy policy. Disagreeing on the policy opens a confirmation
 * dialog over it, and disagreeing there closes both and reports refused. A second
 * showComplianceView starts over, and this time agreeing on the confirmation counts as consent.
 * The disagree helper clicks the policy's disagree button and returns the confirmation once it
 * shows. answers collects PrivacyTest.callback strings across both rounds.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.q1.sdk.common.ui.PrivacyConfirmationDialog;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rule: disagreeing asks once more over the policy; refusing again closes both, tells the game
 * (onRefused, onAgreePriCallback(false)) and the policy is still to be shown; agreeing on the
 * second question counts as agreeing.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefusalTest {

    @Test
    public void refusingAsksOnceMoreThenTellsTheGame() {
        GameHost host = new GameHost();
        SdkConfig config = host.config();
        // Consent is required here only because this config says so, and it is set before start is
        // called with it.
        config.setNeedPrivacyPolicy(true);
        host.start(config);
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        List<String> answers = new CopyOnWriteArrayList<>();

        Q1PlatformSDK.showComplianceView(PrivacyTest.callback(answers));
        GameHost.await("privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        Dialog policy = ShadowDialog.getLatestDialog();
        Dialog confirmation = disagree(policy);
        // After the first disagree the policy stays open under the confirmation, and the game has
        // heard nothing yet.
        assertTrue(policy.isShowing());
        assertTrue(answers.isEmpty());

        confirmation.findViewById(R.id.btn_disagree).performClick();
        // Waiting for onAgreePriCallback(false) on the host callback also orders the check of
        // answers after the refusal has been reported.
        GameHost.await("onAgreePriCallback(false)", () -> host.callback.has("onAgreePriCallback(false)"));
        assertEquals("[refused]", answers.toString());
        assertFalse(confirmation.isShowing());
        assertFalse(policy.isShowing());
        // A refusal leaves the policy pending, which is why showComplianceView can ask again.
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());

        // asked again, the player changes their mind on the second question
        Q1PlatformSDK.showComplianceView(PrivacyTest.callback(answers));
        // The != policy check makes sure this is the dialog opened by the second call, not the
        // closed first one.
        GameHost.await("privacy dialog again", () -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog
                && ShadowDialog.getLatestDialog() != policy);
        Dialog second = ShadowDialog.getLatestDialog();
        // Disagree on the new policy, then agree on the confirmation, so answers grows to
        // [refused, agreed].
        disagree(second).findViewById(R.id.btn_agree).performClick();
        GameHost.await("onAgreePriCallback(true)", () -> host.callback.has("onAgreePriCallback(true)"));
        assertEquals("[refused, agreed]", answers.toString());
        assertFalse(second.isShowing());
        // Once the player has agreed, the policy is no longer pending.
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }

    private static Dialog disagree(Dialog policy) {
        policy.findViewById(R.id.btn_disagree).performClick();
        GameHost.await("confirmation", () -> ShadowDialog.getLatestDialog() instanceof PrivacyConfirmationDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
