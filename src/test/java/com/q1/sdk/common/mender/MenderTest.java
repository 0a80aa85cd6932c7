package com.q1.sdk.common.mender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.mender.patch.MenderPatch;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;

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
 * With hotfix open, a module's published patch is fetched at the player's login, checked, kept under its menderId
 * and its version reported by MenderUtils; each step is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class MenderTest {

    @Test
    public void aPublishedPatchIsFetchedCheckedStoredAndReported() throws Exception {
        // the account module's hotfix ("user", started by UserInit) fetches its patch at the login
        MenderBackend.of(new GameHost().backend).setOpen(true).publishPatch("user", 3, "user patch 3");
        GameHost host = Player.loggedIn();

        GameHost.await("patch installed", () -> SpHelper.getPatchVersion("user") == 3);
        assertEquals(3, new JSONObject(MenderUtils.patchVersion()).getInt("user_patch_version"));
        assertTrue(MenderUtils.isMenderInstalled());
        File patch = new File(SpHelper.getPatchPath("user"));
        assertEquals(new File(host.app.getFilesDir(), "mender/user"), patch.getParentFile());
        assertEquals("user patch 3", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));

        // both modules' hotfix asked, each for its own patch
        RecordedRequest info = host.backend.requests(MenderPatch.PATCH_INFO_PATH).stream()
                .filter(r -> "3.29.0.2605_user".equals(r.query("sdk_ver"))).findFirst().get();
        assertEquals("1001", info.query("appid"));
        assertEquals(CacheFactory.obtainRepository(DeviceRepository.class).getUuid(), info.query("uuid"));
        assertEquals("false", info.query("dev"));
        Hotfix.awaitStep(host, "sdkUpdateCheck", "\"code=0\"");
        Hotfix.awaitStep(host, "sdkDownloadPatch", "null");
        Hotfix.awaitStep(host, "sdkParsePatch", "null");
    }
}
