/*
 * Drives one image upload end to end through the SDK facade. startedHost waits for a successful
 * init, and pickPhoto uses openPicker to open the picker dialog, clicks its album button and
 * writes a red 16x16 PNG as the album's answer. forwardResult hands that answer back through
 * Q1PlatformSDK.onActivityResult. The test then waits for onUpLoadImageResult and checks the
 * stored object in the backend's OSS. Finally it marks the image passed there and reads that
 * status back with getImageReviewStatus. The helpers depend on the facade's global state, which
 * GameHost.start sets up.
 */
package com.q1.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Reply;
import standin.backend.UploadBackend;

/**
 * The game's uploadImage opens the picker; the picked photo goes through the credential, the
 * multipart upload to the OSS stand-in and the scan, and the game gets onUpLoadImageResult with the
 * image's id, whose review status getImageReviewStatus then reads.
 * The picker's result reaches UploadImageUseCase through UserActivityCallback, which UserInit
 * registers at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    @Test
    public void aPickedPhotoIsUploadedAndItsReviewStatusRead() throws Exception {
        // The picker must not be opened before init has answered onInit(0,; the helper blocks
        // until it has.
        GameHost host = startedHost();
        Intent picked = pickPhoto(host, "shot-1");
        // The photo's Intent comes back with request code 1112 and RESULT_OK, as a game's own
        // onActivityResult would pass it on; the upload then runs asynchronously, hence the await
        // below.
        forwardResult(host, 1112, Activity.RESULT_OK, picked);

        GameHost.await("onUpLoadImageResult", () -> host.callback.has("onUpLoadImageResult"));
        // The message prints the callback log and the OSS requests, so a failure shows how far the
        // upload got; only a result code of 0 passes.
        assertTrue(host.callback.calls + " " + UploadBackend.of(host.backend).oss().requests(), host.callback.has("onUpLoadImageResult(0,"));
        // The image id given to uploadImage comes back unchanged in the result.
        assertEquals("shot-1", host.callback.uploadResult.getImageId());
        UploadBackend upload = UploadBackend.of(host.backend);
        // The result URL is the key under which the OSS object was stored; a null here means the
        // URL and the stored object disagree.
        byte[] stored = upload.oss().objectAt(host.callback.uploadResult.getUrl());
        assertNotNull(host.callback.uploadResult.getUrl(), stored);
        // The object must sit under the bucket and the game1001/image/ prefix.
        assertTrue(host.callback.uploadResult.getUrl(), host.callback.uploadResult.getUrl()
                .contains("/" + UploadBackend.BUCKET + "/game1001/image/"));
        assertTrue(stored.length > 0);

        // The review status is set on the backend before it is queried, so the query below reads
        // STATUS_PASSED.
        upload.review("shot-1", UploadBackend.STATUS_PASSED);
        AtomicReference<ImageStatusResult> status = new AtomicReference<>();
        // getImageReviewStatus answers on a callback; the AtomicReference carries the result out
        // of it to the await below.
        Q1PlatformSDK.getImageReviewStatus("shot-1", new IQ1Callback<ImageStatusResult>() {
            @Override
            public void onSuccess(ImageStatusResult data) {
                status.set(data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        GameHost.await("review status", () -> status.get() != null);
        assertEquals(0, status.get().getCode());
        assertEquals(ImageStatusEntity.ResultEntity.STATUS_PASSED, status.get().getResultEntity().getStatus());
        // The status record carries the same URL that the upload returned.
        assertEquals(host.callback.uploadResult.getUrl(), status.get().getResultEntity().getUrl());
    }

    /**
     * Starts a host with the default config and returns only after init has answered onInit(0,.
     */
    static GameHost startedHost() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        return host;
    }

    /** The game's upload call; the picker's album button; a photo file as the album's answer. */
    static Intent pickPhoto(GameHost host, String imageId) throws Exception {
        return pickPhoto(host, imageId, false);
    }

    static Intent pickPhoto(GameHost host, String imageId, boolean crop) throws Exception {
        // The album click must start an activity for result; the next one started on the host
        // activity is taken as the album request, and it must point at the external image store.
        openPicker(host, imageId, crop).findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A real PNG is written to the app's cache dir so that the returned file URI has bytes to
        // read; the size check rules out an empty file.
        File photo = new File(host.app.getCacheDir(), "picked-" + imageId + ".png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(Files.size(photo.toPath()) > 0);
        return new Intent().setData(Uri.fromFile(photo));
    }

    static Dialog openPicker(GameHost host, String imageId) {
        return openPicker(host, imageId, false);
    }

    static Dialog openPicker(GameHost host, String imageId, boolean crop) {
        // The latest dialog is remembered before the call, so that an earlier picker is not taken
        // for the new one; the wait needs a showing ImageBottomDialog that differs from it.
        Dialog before = ShadowDialog.getLatestDialog();
        // Only imageId and crop come from the caller; the other arguments are the same on every
        // call.
        Q1PlatformSDK.uploadImage("s1", "actor-9", "Hero", 1024, imageId, crop, 0, null);
        GameHost.await("picker", () -> ShadowDialog.getLatestDialog() instanceof ImageBottomDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The game forwards the picker's result to the facade, as a game does. */
    static void forwardResult(GameHost host, int requestCode, int resultCode, Intent data) {
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }
}
