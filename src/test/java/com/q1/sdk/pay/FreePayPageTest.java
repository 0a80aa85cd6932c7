package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.pay.ui.FreeActivity;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/**
 * With Alipay installed the order opens the H5 pay page, which hands the pay app's link to Alipay;
 * back from it, the page asks the order status: the order the test marked paid answers 0.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePayPageTest {

    @Test
    public void theH5PageHandsOverToAlipayAndReportsThePaidOrder() {
        // A single payShow entry of type 1 makes the order go out with bankcode alipay.
        PayHost pay = new PayHost().settings(Map.of("payShow", List.of(Map.of("type", 1)))).start().user(false, 2);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // The installed package and a resolve info for the exact link intent are both set up for
        // the hand-off.
        shadowOf(pay.host.app.getPackageManager()).installPackage(alipay);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = alipay.packageName;
        handler.activityInfo.name = "AlipayEntry";
        Intent alipayLink = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?orderid=1"));
        shadowOf(pay.host.app.getPackageManager()).addResolveInfoForIntent(alipayLink, handler);

        Q1PlatformSDK.pay(PayHost.params("G60", "6"));
        CouponPayActivity page = pay.opened(CouponPayActivity.class).get();
        page.findViewById(R.id.btn_confirm_pay_bc_py05).performClick();
        FreeActivity h5 = pay.opened(FreeActivity.class).get();
        WebView web = h5.findViewById(R.id.web_free);
        // The loaded URL is the failure message, so a wrong page is shown in the report.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(Router.Cmd.FREE));
        assertEquals("alipay", pay.billing.orders().get(0).bankcode);

        // Standing in for the page navigating to the pay app's link, since no real H5 runs.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipayLink.getDataString());
        ShadowActivity.IntentForResult toAlipay = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(alipayLink.getData(), toAlipay.intent.getData());

        // Marked paid before the result comes back, so the status check it starts sees the order
        // paid.
        pay.billing.markPaid("G60");
        shadowOf(h5).receiveResult(toAlipay.intent, Activity.RESULT_OK, null);
        GameHost.await("onPaymentCallback", () -> pay.payments().size() == 1);
        assertTrue(pay.payments().toString(), pay.payments().get(0).contains("result=0"));
        // After success the H5 page and the pay page under it both finish.
        assertTrue(h5.isFinishing());
        assertTrue(page.isFinishing());
    }
}
