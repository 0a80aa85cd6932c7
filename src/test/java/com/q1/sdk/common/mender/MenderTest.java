package com.q1.sdk.common.mender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.mender.patch.MenderPatch;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.testing.GameHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MenderBackend;
import standin.backend.RecordedRequest;

/**
 * J35: with hotfix open, a module's published patch is fetched, checked, kept under its menderId
 * and its version reported by MenderUtils; each step is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class MenderTest {

    @Test
    public void aPublishedPatchIsFetchedCheckedStoredAndReported() throws Exception {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        MenderBackend.of(host.backend).setOpen(true).publishPatch("user", 3, "user patch 3");

        Hotfix.startAndFetch(host, "user");

        GameHost.await("patch installed", () -> SpHelper.getPatchVersion("user") == 3);
        assertEquals(3, new JSONObject(MenderUtils.patchVersion()).getInt("user_patch_version"));
        assertTrue(MenderUtils.isMenderInstalled());
        File patch = new File(SpHelper.getPatchPath("user"));
        assertEquals(new File(host.app.getFilesDir(), "mender/user"), patch.getParentFile());
        assertEquals("user patch 3", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));

        RecordedRequest info = host.backend.requests(MenderPatch.PATCH_INFO_PATH).get(0);
        assertEquals("3.29.0.2605_user", info.query("sdk_ver"));
        assertEquals("1001", info.query("appid"));
        assertEquals(Hotfix.DEVICE, info.query("uuid"));
        assertEquals("false", info.query("dev"));
        Hotfix.awaitStep(host, "sdkUpdateCheck", "\"code=0\"");
        Hotfix.awaitStep(host, "sdkDownloadPatch", "null");
        Hotfix.awaitStep(host, "sdkParsePatch", "null");
    }
}
