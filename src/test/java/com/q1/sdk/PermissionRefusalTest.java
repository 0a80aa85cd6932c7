package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.ui.SettingPermissionDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rules: a plain refusal answers denied; a refusal with "don't ask again" shows the
 * setting-permission dialog, whose cancel answers denied(neverAskAgain) and whose settings page
 * answers granted when the player turned it on there; the game's own list answers denied with
 * neverAskAgain and no dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRefusalTest {
    private GameHost host;

    @Test
    public void refusalsAnswerDeniedOrOfferTheSettings() {
        host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        ShadowActivity activity = shadowOf(host.activity);
        List<String> answers = new CopyOnWriteArrayList<>();

        // refused, the system may ask again
        shadowOf(host.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Q1PlatformSDK.requestCameraPermissionIfNeed(recording(answers, "camera"));
        deny();
        assertEquals("[camera denied false]", answers.toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SettingPermissionDialog);

        // refused with "don't ask again": the setting-permission dialog; cancel answers denied
        shadowOf(host.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        Q1PlatformSDK.requestCameraPermissionIfNeed(recording(answers, "camera"));
        deny();
        Dialog setting = settingDialog();
        assertTrue(Q1PlatformSDK.hasRefusalPermission(Manifest.permission.CAMERA));
        setting.findViewById(R.id.btn_cancel).performClick();
        assertEquals("[camera denied false, camera denied true]", answers.toString());
        assertFalse(setting.isShowing());

        // the same, the player goes to the settings and turns it on there
        Q1PlatformSDK.requestRecordPermissionIfNeed(recording(answers, "record"));
        deny();
        settingDialog().findViewById(R.id.btn_setting).performClick();
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Q1PlatformSDK.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("record granted", answers.get(2));

        // the game's own list: denied with neverAskAgain, no dialog
        List<String> inner = new CopyOnWriteArrayList<>();
        Dialog before = ShadowDialog.getLatestDialog();
        Q1PlatformSDK.requestPermissions(host.activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                PermissionTest.recording(inner));
        deny();
        assertEquals("[denied [android.permission.READ_PHONE_STATE] true]", inner.toString());
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    /** The player refuses the last system request; the game forwards the answer. */
    private void deny() {
        ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        Q1PlatformSDK.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog settingDialog() {
        GameHost.await("setting-permission dialog", () -> ShadowDialog.getLatestDialog() instanceof SettingPermissionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static PermissionCallback recording(final List<String> answers, final String name) {
        return new PermissionCallback() {
            @Override
            public void onGranted() {
                answers.add(name + " granted");
            }

            @Override
            public void onDenied(boolean neverAskAgain) {
                answers.add(name + " denied " + neverAskAgain);
            }
        };
    }
}
