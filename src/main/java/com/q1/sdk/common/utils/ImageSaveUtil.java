/*
 * Saves a bitmap as a JPEG in the shared images collection. It first inserts a MediaStore row to
 * get a content URI, then writes the compressed bytes through that URI, and deletes the row if
 * writing fails. Returns true only when compression into the stream succeeded.
 */
package com.q1.sdk.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves a picture to the gallery (MediaStore).
 */
public class ImageSaveUtil {

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The current time in milliseconds makes the display name differ per call, in the form
        // q1_<millis>.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "q1_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert can return null. In that case no row was created and there is nothing to delete.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 100 is the highest JPEG quality. A null stream, a false result from
            // compress, or an exception all fall through to the delete below.
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return true;
            }
        } catch (Exception e) {
        }
        // A failed save leaves no empty entry in the gallery.
        resolver.delete(uri, null, null);
        return false;
    }
}
