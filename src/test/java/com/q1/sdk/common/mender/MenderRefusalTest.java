/*
 * Checks that a module's stored patch goes away when the hotfix is closed, and that a blacklisted
 * device gets none. A patch is first installed and its file kept. Re-initializing with the hotfix
 * closed must remove the stored version, the path and the file. The asserts follow without any
 * wait, so the removal happens inside initQ1Mender. The blacklist case then checks the reported
 * code 3, the stored flag and a refused later fetch.
 */
package com.q1.sdk.common.mender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.backend.MenderBackend;

/**
 * Hotfix closed: the next start uninstalls the module's stored patch. A blacklisted device gets no
 * patch and, from then on, fetches none.
 */
@RunWith(RobolectricTestRunner.class)
public class MenderRefusalTest {

    @Test
    public void closedHotfixUninstallsAndABlacklistedDeviceGetsNoPatch() throws Exception {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        MenderBackend mender = MenderBackend.of(host.backend).setOpen(true);
        mender.publishPatch("user", 2, "user patch 2");
        Hotfix.startAndFetch(host, "user");
        // The patch file is kept here so its deletion can be checked after the hotfix is closed.
        GameHost.await("patch installed", () -> SpHelper.getPatchVersion("user") == 2);
        File patch = new File(SpHelper.getPatchPath("user"));

        mender.setOpen(false);
        // Only initQ1Mender runs, with no fetch, so the uninstall must come from the start step
        // alone.
        Q1MenderManager.initQ1Mender(host.app, "user");
        assertTrue(Hotfix.nothingInstalled(host, "user"));
        assertFalse(patch.exists());
        assertFalse(MenderUtils.isMenderInstalled());

        // Reopening the hotfix but blacklisting DEVICE makes the update check report code 3
        // instead of fetching a patch.
        mender.setOpen(true).blacklist(Hotfix.DEVICE);
        Hotfix.startAndFetch(host, "user");
        Hotfix.awaitStep(host, "sdkUpdateCheck", "\"code=3\"");
        // The default of -1 tells a missing key apart from a stored value, so 1 shows the
        // blacklist flag was written.
        assertEquals(1, host.app.getSharedPreferences(Q1Mender.SP_KEY, Context.MODE_PRIVATE)
                .getInt(Q1Mender.IN_BLACK_LIST_KEY, -1));
        assertTrue(Hotfix.nothingInstalled(host, "user"));
        // Once the flag is stored, fetchPatch returns false even for a different device id, so the
        // refusal applies to the stored flag and not only to the id.
        assertFalse(Q1MenderManager.getQ1MenderObj("user").fetchPatch("1001", "7", "u1", "device-2"));
    }
}
