package com.q1.sdk;

import static com.q1.sdk.ImageUploadTest.forwardResult;
import static com.q1.sdk.ImageUploadTest.openPicker;
import static com.q1.sdk.ImageUploadTest.pickPhoto;
import static com.q1.sdk.ImageUploadTest.startedHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.q1.common.crop.Crop;
import com.q1.common.crop.CropImageActivity;
import com.q1.common.crop.HighlightView;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Reply;
import standin.backend.UploadBackend;

/**
 * Rules: a cancelled pick uploads nothing; with cropping the crop's result is uploaded; an upload that fails at the credential, the storage
 * or the scan answers the game's onUpLoadImageResult with the code and text the use case gives;
 * the JS bridge's video call passes cancel, maxFile and type where the use case takes them.
 * The picker's result is handed to the use case as UserActivityCallback does (see ImageUploadTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadRulesTest {

    @Test
    public void aCancelledPickUploadsNothingAndEachFailingStepAnswersWithItsError() throws Exception {
        GameHost host = startedHost();
        // a cancelled pick: a tip, no request, the picker stays
        Dialog dialog = openPicker(host, "x");
        forwardResult(host, 1112, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("取消上传", ShadowToast.getTextOfLatestToast());
        assertFalse(host.callback.has("onUpLoadImageResult"));
        assertTrue(host.backend.requests(Router.Cmd.GET_IMAGE_CREDENTIAL).isEmpty());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // with cropping the pick starts the crop (6709); its result uploads the cropped file
        forwardResult(host, 1112, Activity.RESULT_OK, pickPhoto(host, "cropped", true));
        ShadowActivity.IntentForResult crop = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertFalse(host.callback.has("onUpLoadImageResult"));
        // a corner grabbed again within half a second of its release keeps following the finger
        CropImageActivity cropPage = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        HighlightView grid = (HighlightView) ((ViewGroup) ((ViewGroup) ((ViewGroup) cropPage.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888));
        grid.draw(canvas);
        float full = grid.getmGridSize();
        float corner = (grid.getWidth() - full) / 2;
        float top = (grid.getHeight() - full) / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner, top, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, corner + 10, top + 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, corner + 10, top + 10, 0));
        grid.draw(canvas);
        float smaller = grid.getmGridSize();
        assertTrue(smaller < full);
        corner = (grid.getWidth() - smaller) / 2;
        top = (grid.getHeight() - smaller) / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner, top, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, corner + 10, top + 10, 0));
        grid.draw(canvas);
        assertTrue(grid.getmGridSize() < smaller);
        cropPage.finish();
        forwardResult(host, Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        GameHost.await("cropped upload", () -> host.callback.has("onUpLoadImageResult("));
        assertTrue(host.callback.calls.toString(), host.callback.has("onUpLoadImageResult(0,"));
        assertEquals("cropped", host.callback.uploadResult.getImageId());
        host.callback.calls.clear();
        host.callback.uploadResult = null;

        UploadBackend upload = UploadBackend.of(host.backend);

        // the credential request fails with an empty body: the failure text from the resources
        host.backend.handle(Router.Cmd.GET_IMAGE_CREDENTIAL, request -> Reply.status(500));
        forwardResult(host, 1112, Activity.RESULT_OK, pickPhoto(host, "a"));
        GameHost.await("credential failure", () -> host.callback.has("onUpLoadImageResult("));
        assertTrue(host.callback.calls.toString(), host.callback.has("onUpLoadImageResult(500,图片上传失败)"));
        assertNull(host.callback.uploadResult);
        assertEquals(1, upload.oss().objects().size());

        // the storage refuses a token it did not issue: -1 with its message
        host.backend.handle(Router.Cmd.GET_IMAGE_CREDENTIAL, request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("accessKeyId", "k");
            result.put("accessKeySecret", "s");
            result.put("securityToken", "forged");
            result.put("endPoint", upload.oss().endpoint());
            result.put("region", "cn-standin");
            result.put("bucket", UploadBackend.BUCKET);
            result.put("directory", "game");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("result", result);
            return Reply.json(answer);
        });
        host.callback.calls.clear();
        forwardResult(host, 1112, Activity.RESULT_OK, pickPhoto(host, "b"));
        GameHost.await("storage failure", () -> host.callback.has("onUpLoadImageResult("));
        assertTrue(host.callback.calls.toString(), host.callback.has("onUpLoadImageResult(-1,"));
        assertTrue(host.callback.calls.toString(), host.callback.calls.get(0).contains("security token"));
        assertEquals(1, upload.oss().objects().size());

        // the scan refuses: its code with the use case's text
        UploadBackend.install(host.backend);
        host.backend.handle(Router.Cmd.SUBMIT_IMAGE_SCAN,
                request -> Reply.json(Map.of("code", 40301, "message", "rejected")));
        host.callback.calls.clear();
        forwardResult(host, 1112, Activity.RESULT_OK, pickPhoto(host, "c"));
        GameHost.await("scan failure", () -> host.callback.has("onUpLoadImageResult("));
        assertTrue(host.callback.calls.toString(), host.callback.has("onUpLoadImageResult(40301,图片上传失败)"));

        // the JS bridge's video upload (as WebFragment hands it on): cancel 0 opens the video
        // picker with the bridge's compression limits, cancel 1 stops instead of opening one
        Dialog before = ShadowDialog.getLatestDialog();
        new JSBizHelper().triggerNativeEvent(host.activity, "{\"eventName\":\"uploadVideo\",\"msg\":"
                + "{\"id\":\"v1\",\"maxFile\":7,\"type\":3,\"cancel\":0}}", null, null, null);
        GameHost.await("video picker", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(7, ReportSpUtils.getCompressMaxFile());
        assertEquals(3, ReportSpUtils.getCompressType());
        Dialog videoPicker = ShadowDialog.getLatestDialog();
        videoPicker.dismiss();
        new JSBizHelper().triggerNativeEvent(host.activity, "{\"eventName\":\"uploadVideo\",\"msg\":"
                + "{\"id\":\"v1\",\"maxFile\":5,\"type\":2,\"cancel\":1}}", null, null, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(videoPicker, ShadowDialog.getLatestDialog());
        assertEquals(3, ReportSpUtils.getCompressType());

        // with no network the picked photo is not uploaded and the game is answered -1
        Intent photo = pickPhoto(host, "d");
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.callback.calls.clear();
        forwardResult(host, 1112, Activity.RESULT_OK, photo);
        GameHost.await("no network", () -> host.callback.has("onUpLoadImageResult(-1,"));
    }
}
