/*
 * Screenshot capture and image saving: capture renders a view into its drawing cache, and two save
 * paths store the bitmap. saveFile compresses into a given File and asks the media scanner to
 * index it; saveImageToGallery inserts a pending MediaStore entry, writes PNG bytes through the
 * content resolver, then publishes it. saveScreenShotImage joins capture and saveFile for an
 * activity's whole window. isEmptyBitmap guards both save paths, so null or zero-size bitmaps
 * return false without writing.
 */
package com.q1.sdk.user.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 截图工具类
 */
public class ScreenShotUtil {

    /**
     * 截取view
     *
     * @param view 要截取的view
     * @return view的绘制缓存
     */
    public static Bitmap screenShot(View view) {
        // UNSPECIFIED specs let the view take its natural size, and layout at the origin gives it
        // matching bounds, so the cache has that size even for a view not yet laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The result is the view's own cache bitmap, not a separate copy.
        return view.getDrawingCache();
    }

    /**
     * 获取设备屏幕宽高
     *
     * @return {宽, 高}
     */
    public static float[] getDeviceDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Raw pixels from the current display metrics, widened to float, width first.
        float[] wh = {dm.widthPixels, dm.heightPixels};
        return wh;

    }

    /**
     * 获取到状态栏的高度
     *
     * @param context
     * @return 状态栏高度，获取不到时为0
     */
    public static int getStatusBarHeight(Context context) {

        int result = 0;

        // Looks up the platform dimen by name; getIdentifier returns 0 when it is absent, which
        // leaves result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            result = context.getResources().getDimensionPixelSize(resourceId);

        }

        return result;

    }

    public static boolean isEmptyBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * 保存文件
     *
     * @param bitmap
     * @param file
     * @param format
     * @param shouldRecycle 保存完成后, 是否recycle bitmap
     * @return 成功 返回true
     */
    public static boolean saveFile(Activity context, Bitmap bitmap, File file,
                                   Bitmap.CompressFormat format, boolean shouldRecycle) {
        // A null or zero-size bitmap returns false before the file is opened.
        if (isEmptyBitmap(bitmap)) return false;

        boolean result = false;
        try {
            // Quality 100 is the compress maximum and PNG ignores it; try-with-resources flushes
            // and closes the stream before recycling and scanning.
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
                result = bitmap.compress(format, 100, os);
            }
            // Recycle and scan run only if no IOException was thrown; they still run when compress
            // returned false, and then the method returns false.
            if (shouldRecycle && !bitmap.isRecycled()) bitmap.recycle();
            //通知媒体库更新该照片
            Uri uri = Uri.fromFile(file);
            // The scan broadcast lets the gallery index the new file path right away.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (isEmptyBitmap(bitmap)) return false;
        // 设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();

        // 设置文件名
        //设置文件的时间
        Long timestamp = System.currentTimeMillis();
        String date = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(timestamp));
        // The display name is the current epoch millis followed by reg.png.
        String displayName = String.format(System.currentTimeMillis()+ "reg.png", date);
        //RELATIVE_PATH
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE,"image/png");
        //设置时间
        long touchTime = timestamp / 1000;
        // MediaStore date columns are in seconds, hence the division by 1000.
        contentValues.put(MediaStore.Images.Media.DATE_ADDED,touchTime);
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED,touchTime);
        // 一天后过期
        contentValues.put(MediaStore.Images.Media.DATE_EXPIRES,(timestamp + 86400000L) / 1000);
        // The entry starts pending with an expiry 86400000 ms (one day) ahead; IS_PENDING = 1
        // hides it from other apps until published, and an abandoned entry can be discarded after
        // expiry.
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        //ContentResolver
        ContentResolver resolver = context.getContentResolver();
        // A null URI means the insert failed, and nothing is written.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null){
            return false;
        }
        try {
            // openOutputStream can throw an IOException, which takes the delete path below.
            try (OutputStream fos = resolver.openOutputStream(uri)) {
                // 将位图压缩到文件输出流
                boolean isComplete = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // A failed compress is reported and handled like an I/O failure, so the pending
                // entry is deleted and false is returned.
                if (!isComplete){
                    Q1SDKExceptionManager.getInstance().onException("Failed to compress", Q1Tag.Q1_OTHER);
                    throw new IOException("Failed to compress");
                }
            }
            // One update clears the pending flag and removes the expiry, making the image
            // permanent and visible.
            contentValues.clear();
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            contentValues.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            resolver.update(uri,contentValues,null,null);
            return true;
        } catch (IOException e) {
            // Deleting the pending row removes the half-written entry before returning false.
            resolver.delete(uri, null, null);
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"图片存储异常,msg:"+e.getMessage());
            return false;
        }
    }

    /**
     * Captures the activity's whole window and saves it as a DCIM JPEG named with the current
     * epoch millis plus reg.jpg; unlike FunctionHelperUtil.saveScreenshot it checks no permission,
     * and any exception gives false.
     */
    public static boolean saveScreenShotImage(Activity activity) {
        File emptyFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + "reg.jpg");
        Bitmap bitmap = ScreenShotUtil.screenShot(activity.getWindow().getDecorView());
        try {
            if (!emptyFile.exists()) {
                // createNewFile makes an empty file that saveFile then overwrites with the JPEG
                // data.
                emptyFile.createNewFile();
            }
            return ScreenShotUtil.saveFile(activity, bitmap, emptyFile, Bitmap.CompressFormat.JPEG, true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
