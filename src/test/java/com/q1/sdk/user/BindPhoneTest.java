/*
 * Binds a phone through Q1SdkOpenApi, with each step's answer caught by an Answer callback. A
 * query before login is refused with -2. After login, an unbound phone reads 0. A captcha request
 * succeeds, a wrong captcha is refused with the backend's code, and the real captcha binds the
 * phone, which then reads -1.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.AccountBackend;

/**
 * A game binds the player's phone through Q1SdkOpenApi: -2 before anyone logs in, the captcha
 * sent to the phone binds it, a wrong one is refused with the backend's code.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * Collects one callback's result. text is null until an answer arrives, then holds "ok" or the
     * code and message joined by a space.
     */
    static final class Answer<T> implements IQ1Callback<T> {
        final AtomicReference<String> text = new AtomicReference<>();
        volatile T data;

        @Override
        public void onSuccess(T data) {
            // data is written before text, so a waiter that sees text set also sees the volatile
            // data.
            this.data = data;
            text.set("ok");
        }

        @Override
        public void onError(int code, String msg) {
            text.set(code + " " + msg);
        }

        String await() {
            // Blocks until either callback has run and returns its text. An answer that never
            // arrives ends in the await timeout.
            GameHost.await("answer", () -> text.get() != null);
            return text.get();
        }
    }

    @Test
    public void theGameBindsThePhoneThroughTheOpenApi() {
        GameHost host = Player.started();
        Answer<QueryPhoneModel> before = new Answer<>();
        Q1SdkOpenApi.queryBindingPhone(before);
        assertEquals("-2 请先登录", before.await());

        Q1PlatformSDKLogin.login(host);
        Answer<QueryPhoneModel> unbound = new Answer<>();
        Q1SdkOpenApi.queryBindingPhone(unbound);
        assertEquals("ok", unbound.await());
        assertEquals(0, unbound.data.getIsbindphone());

        Answer<String> sent = new Answer<>();
        Q1SdkOpenApi.requestCaptchaForBinding("13800000001", sent);
        assertEquals("ok", sent.await());
        // The backend keeps the captcha last sent to each number, which lets the test type the
        // real one.
        String captcha = host.backend.account().lastCaptcha("13800000001");

        Answer<QueryPhoneModel> wrong = new Answer<>();
        // Picks a captcha that can't be the real one: "111111" if the real one is "000000",
        // otherwise "000000".
        Q1SdkOpenApi.bindPhoneAndQuery("13800000001", captcha.equals("000000") ? "111111" : "000000", wrong);
        // Only the code before the first space is compared, so the message text can change without
        // failing the test.
        assertEquals(String.valueOf(AccountBackend.WRONG_CAPTCHA), wrong.await().split(" ")[0]);

        Answer<QueryPhoneModel> bound = new Answer<>();
        Q1SdkOpenApi.bindPhoneAndQuery("13800000001", captcha, bound);
        assertEquals("ok", bound.await());
        // A bound phone reads -1, where the unbound query earlier read 0.
        assertEquals(-1, bound.data.getIsbindphone());
    }
}
