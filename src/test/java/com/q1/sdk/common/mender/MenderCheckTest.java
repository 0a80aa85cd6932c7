/*
 * Runs three failure cases on three separate modules, so the state one leaves cannot affect the
 * next. A patch whose published size does not match its body fails at download with code 6, and a
 * changed md5 field fails at parse with code 8. A patch-info request answered with status 500
 * stops at the update check with code 4. Each case ends with nothing installed for its module.
 */
package com.q1.sdk.common.mender;

import static org.junit.Assert.assertTrue;

import com.q1.mender.patch.MenderPatch;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.MenderBackend;
import standin.backend.Reply;

/**
 * A patch whose size or MD5 differs from its info is dropped (onDownloadFailed / onParseFailed);
 * a failed info fetch installs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MenderCheckTest {

    @Test
    public void aPatchFailingItsCheckOrAFailedInfoFetchInstallsNothing() throws Exception {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        MenderBackend mender = MenderBackend.of(host.backend).setOpen(true);

        // The size is set to 1 while the body "pay patch" is 9 bytes, so the download check fails.
        mender.publishPatch("pay", 1, "pay patch").put("size", 1);
        Hotfix.startAndFetch(host, "pay");
        Hotfix.awaitStep(host, "sdkDownloadPatchFailed", "\"code=6\"");
        assertTrue(Hotfix.nothingInstalled(host, "pay"));

        // Only the md5 field of the info is replaced; the step awaited is the parse failure with
        // code 8, not a download failure.
        mender.publishPatch("core", 1, "core patch").put("md5", "00000000000000000000000000000000");
        Hotfix.startAndFetch(host, "core");
        Hotfix.awaitStep(host, "sdkParsePatchFailed", "\"code=8\"");
        assertTrue(Hotfix.nothingInstalled(host, "core"));

        // This handler answers every later patch-info request with 500, so this case has to come
        // after the other two.
        host.backend.handle(MenderPatch.PATCH_INFO_PATH, request -> Reply.status(500));
        mender.publishPatch("channel", 1, "channel patch");
        Hotfix.startAndFetch(host, "channel");
        Hotfix.awaitStep(host, "sdkUpdateCheck", "\"code=4\"");
        assertTrue(Hotfix.nothingInstalled(host, "channel"));
    }
}
