package com.q1.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.q1.sdk.pay.R;
import com.q1.sdk.pay.ui.CodePayActivity;
import com.q1.sdk.pay.ui.CouponPayActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The player buys an item after logging in: the pay page, "confirm", the QR page; nobody pays, so
 * the player closes the QR page, then the pay page, and answers "cancel" when asked whether the
 * order was paid. The game prints each onPaymentCallback.
 */
public class ExamplePayment {

    static void run(ExampleGameActivity game) {
        game.buy(ExampleGameActivity.userId, "EX-1");
        ActivityController<CouponPayActivity> page = open(game, CouponPayActivity.class);
        page.get().findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        ActivityController<CodePayActivity> qr = open(game, CodePayActivity.class);
        ExampleLauncher.print("QR page: " + ((TextView) qr.get().findViewById(R.id.tv_title)).getText()
                + ", order left unpaid");
        qr.get().onBackPressed();
        qr.pause().stop().destroy();
        page.pause().resume();
        page.get().findViewById(R.id.iv_close).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(com.q1.sdk.core.R.id.btn_cancel).performClick();
        waitFor(() -> ExampleLauncher.sPayments == 2);
        // the pay page closes and the game is in front again
        page.pause().stop().destroy();
        ExampleLauncher.sGame.pause().resume();
    }

    private static <T extends Activity> ActivityController<T> open(Activity game, Class<T> page) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(game).getNextStartedActivity();
            if (intent != null && page.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(page, next[0]).setup();
    }

    /** Runs the main looper until the condition holds, 5 s at most. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
