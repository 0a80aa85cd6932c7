package com.q1.common.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪请求：Crop.of(source, destination).asSquare().start(activity)
 * 打开 {@link CropImageActivity}，结果以 {@link #REQUEST_CROP} 回到 activity 的 onActivityResult，
 * RESULT_OK 时裁剪后的图片已写入 destination。
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * 1:1 裁剪。CropImageActivity 的裁剪框（HighlightView）本身就是正方形。
     */
    public Crop asSquare() {
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
