/*
 * Checks that facade calls are written to sdkApiData.json in the external cache dir only while the
 * q1_auto_test preference is "1". A first trackUserEvent with the flag unset must leave no file.
 * After the flag is committed, a second call produces a file whose "result" array holds a single
 * entry for that second call.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.testing.GameHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** With the q1_auto_test preference "1", each facade call is recorded for automated tests. */
@RunWith(RobolectricTestRunner.class)
public class AutoTestRecordTest {

    @Test
    public void facadeCallsAreRecordedOnlyWhenAutoTestIsOn() throws Exception {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        // The file's absence after the first call is the "off" half of the rule, and its presence
        // after the flag is set is the "on" half.
        File records = new File(host.app.getExternalCacheDir(), "sdkApiData.json");

        Q1PlatformSDK.trackUserEvent("openBag", GameData.GameDataBuilder.aGameData().build(), "");
        assertFalse(records.exists());

        // what the tester's tool sets in the SDK's common preferences
        host.app.getSharedPreferences("q1_common_sp", Context.MODE_PRIVATE).edit()
                .putString("q1_auto_test", "1").commit();
        // This runs after commit(), which writes the preference synchronously, so the flag is in
        // place when this call is made.
        Q1PlatformSDK.trackUserEvent("openMap", GameData.GameDataBuilder.aGameData().build(), "");

        assertTrue(records.exists());
        JSONObject file = new JSONObject(new String(Files.readAllBytes(records.toPath()), StandardCharsets.UTF_8));
        assertEquals("Android", file.getString("OS"));
        JSONArray result = file.getJSONArray("result");
        // Exactly one entry shows that the openBag call made before the flag was set was not
        // written later.
        assertEquals(result.toString(), 1, result.length());
        JSONObject entry = result.getJSONObject(0);
        assertEquals("trackUserEvent", entry.getString("functionName"));
        assertEquals(0, entry.getInt("eventType"));
        assertEquals("openMap", entry.getJSONObject("callbackParams").getString("action"));
    }
}
