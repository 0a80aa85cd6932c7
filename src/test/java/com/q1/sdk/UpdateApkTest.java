/*
 * Checks the update flow from request to installer. The backend serves a known body for the APK
 * path. showUpdateApkDialog then shows UpdateApkDialog with the version. Clicking the confirm
 * button downloads the file into the external cache and starts the installer through a content
 * URI. The handler is registered before start, and each wait covers work done off the test thread.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.q1.sdk.common.ui.UpdateApkDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.Reply;

/**
 * The game's update request opens the update dialog; "update" downloads the APK from the
 * stand-in and opens the system installer on it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateApkTest {
    /**
     * A fixed known body lets the saved file be compared with what the backend served.
     */
    private static final String APK = "stand-in apk bytes";

    @Test
    public void theUpdateDialogDownloadsTheApkAndOpensTheInstaller() throws Exception {
        GameHost host = new GameHost();
        // The handler is registered before host.start(), so the path already answers when the SDK
        // starts.
        host.backend.handle("/game-2.0.apk", request -> Reply.text(APK));
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.showUpdateApkDialog(host.backend.baseUrl() + "/game-2.0.apk", "2.0", false);
        GameHost.await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the end of the label is checked, so any prefix the layout puts before the version
        // still passes.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString().endsWith("2.0"));

        dialog.findViewById(R.id.btn_confirm).performClick();
        // The download runs asynchronously, so the test waits until an activity start has been
        // recorded before taking it.
        GameHost.await("installer", () -> shadowOf(host.app).peekNextStartedActivity() != null);
        Intent install = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the SDK's FileProvider authority rather than a
        // file path.
        assertEquals("com.q1.sdk.bc.fileprovider", install.getData().getAuthority());
        // The file name is built from the version, giving "update_2.0.apk" inside q1_apk under the
        // external cache directory.
        File apk = new File(host.app.getExternalCacheDir(), "q1_apk/update_2.0.apk");
        assertTrue(install.getData().getPath().endsWith("/q1_apk/update_2.0.apk"));
        assertEquals(APK, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Once the installer has started, the progress bar stands at 100 and the dialog has
        // dismissed itself.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress());
        assertFalse(dialog.isShowing());
    }
}
