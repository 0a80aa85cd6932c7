package com.q1.sdk.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.q1.common.image.ImageLoaderManager;

public class BitmapUtils {

    /**
     * The bitmap scaled to width x height px; null stays null.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Loads the image at url into the view, unless the activity is gone.
     */
    public static void getBitmap(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing() || imageView == null) {
            return;
        }
        ImageLoaderManager.getInstance().displayImageForView(imageView, url);
    }
}
