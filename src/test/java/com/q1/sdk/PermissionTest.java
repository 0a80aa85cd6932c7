/*
 * Starts a host and asks for CAMERA with a description through requestPermissions. It then checks
 * that the system request, the description dialog and the callback line up. Nothing answers until
 * the game forwards a granted result; after that the callback records the granted list and the
 * dialog closes. recording turns each callback into a string in a shared list, so order and
 * content can be compared with one assertEquals; PermissionRefusalTest uses it too.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game asks for a permission with a description; the system request goes out on its
 * activity, and the answer the game forwards (onRequestPermissionsResult) reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void aGrantedRequestReachesTheCallback() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        // The false here shows that the later true from hasPermission comes from the grant made in
        // this test.
        assertFalse(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));
        List<String> answers = new CopyOnWriteArrayList<>();

        Q1PlatformSDK.requestPermissions(host.activity, "to scan a code", new String[]{Manifest.permission.CAMERA},
                recording(answers));
        // The last system request on the host activity holds the request code and permissions,
        // which must be forwarded back unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The description dialog is showing while the system request is pending, and its text is
        // the string passed to requestPermissions.
        Dialog description = ShadowDialog.getLatestDialog();
        assertTrue(description instanceof PermissionDialog && description.isShowing());
        assertEquals("to scan a code", ((TextView) description.findViewById(R.id.tv_permission_des)).getText().toString());
        // No answer yet: the callback only fires once the result is forwarded.
        assertTrue(answers.isEmpty());

        // Both the shadow grant and the forwarded PERMISSION_GRANTED are made, so the app's
        // permission state agrees with the result array.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        Q1PlatformSDK.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted [android.permission.CAMERA]]", answers.toString());
        // Forwarding the result also closes the description dialog.
        assertFalse(description.isShowing());
        assertTrue(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));
    }

    /**
     * Granted answers are written as "granted [list]" and denied ones as "denied [list]
     * neverAskAgain", so one grant of CAMERA reads [granted [android.permission.CAMERA]].
     */
    static InnerPermissionCallback recording(final List<String> answers) {
        return new InnerPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                answers.add("granted " + permissions);
            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean neverAskAgain) {
                answers.add("denied " + deniedPermissions + " " + neverAskAgain);
            }
        };
    }
}
