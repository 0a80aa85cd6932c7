/*
 * Calls CommonApiRequest.getConfig directly against a local BackendStandIn, without starting a
 * game host. setUp points the Q1_HOST_PRO_URL meta-data at the backend before initializing
 * Q1ContextWrapper and Q1CacheUtils. fetch() then blocks until the Recorder has seen a success or
 * a failure. The tests check the decrypted ConfigEntity, the single recorded GET with its sign and
 * pid, a server refusal passed through with its code, and a parse error for a body that is not
 * encrypted.
 */
package com.q1.sdk.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.utils.Q1CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn;
import standin.backend.RecordedRequest;
import standin.backend.Reply;

/**
 * The settings fetch (CommonApiRequest.getConfig) against the backend stand-in: the encrypted
 * answer is decrypted and reaches the caller's callback; a refusal gives the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFetchTest {

    /**
     * Records a single outcome. Every field is written before done, so a thread that sees done as
     * true also sees the data, code and message.
     */
    static class Recorder<T> implements InnerCallback<T> {
        /**
         * done is volatile because the callback may run on another thread while await polls it.
         */
        volatile boolean done;
        T data;
        /**
         * An Integer rather than an int, so null can mean no failure was reported.
         */
        Integer failCode;
        String msg;

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.failCode = code;
            this.msg = msg;
            done = true;
        }
    }

    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = new BackendStandIn().start();
        Application app = RuntimeEnvironment.getApplication();
        // Meta-data set on Robolectric's mutable package info is what the SDK later reads as its
        // manifest meta-data.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The bundle is null when the manifest declares no meta-data, so one is created before
        // writing into it.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // This must come before the init calls, so the SDK picks up the backend's address and not
        // a configured one.
        info.metaData.putString("Q1_HOST_PRO_URL", backend.baseUrl());
        Q1ContextWrapper.init(app);
        Q1CacheUtils.init(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round. Robolectric's paused looper
     * runs tasks posted to the main thread only when idled, so without this a callback posted
     * there would never arrive.
     */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", recorder.done);
    }

    private static Recorder<ConfigEntity> fetch() throws InterruptedException {
        // The empty braces make an anonymous subclass whose generic superclass keeps ConfigEntity
        // at runtime; a plain new Recorder<ConfigEntity>() would have that type argument erased.
        Recorder<ConfigEntity> recorder = new Recorder<ConfigEntity>() {
        };
        CommonApiRequest.getInstance().getConfig(false, recorder);
        await(recorder);
        return recorder;
    }

    @Test
    public void encryptedSettingsReachTheCallbackDecrypted() throws Exception {
        Map<String, Object> settings = backend.settings();
        settings.put("company", "Settings Test Co");
        settings.put("agreementBtnShow", 0);
        backend.setSettings(settings);

        Recorder<ConfigEntity> recorder = fetch();

        assertNull(recorder.failCode);
        assertEquals("Settings Test Co", recorder.data.getCompany());
        assertEquals(0, recorder.data.getAgreementBtnShow());
        // Only one fetch ran, so exactly one request is expected on the encrypted settings path,
        // sent as a GET that carries sign and pid.
        List<RecordedRequest> requests = backend.requests(Router.Cmd.GET_APPSETTING_ENCRYPT);
        assertEquals(1, requests.size());
        assertEquals("GET", requests.get(0).method());
        assertNotNull(requests.get(0).query("sign"));
        assertNotNull(requests.get(0).query("pid"));
    }

    @Test
    public void refusalGivesTheServerCodeAndAnUnreadableBodyFails() throws Exception {
        // The failure reply is encrypted for the pid of the request, so it decrypts normally and
        // its code 100200001 and message reach onFailure unchanged.
        backend.handle(Router.Cmd.GET_APPSETTING_ENCRYPT, request -> Reply.text(BackendStandIn.encryptForPid(
                new Gson().toJson(Reply.failure(100200001, "no scheme")), request.query("pid"))));
        Recorder<ConfigEntity> refused = fetch();
        assertEquals(Integer.valueOf(100200001), refused.failCode);
        assertEquals("no scheme", refused.msg);

        // A plain-text body cannot be decrypted, so the callback gets the client-side
        // CODE_PARSE_ERROR rather than a server code.
        backend.handle(Router.Cmd.GET_APPSETTING_ENCRYPT, request -> Reply.text("not encrypted"));
        Recorder<ConfigEntity> unreadable = fetch();
        assertEquals(Integer.valueOf(Q1BaseResponseCallback.CODE_PARSE_ERROR), unreadable.failCode);
    }
}
