package com.q1.sdk.common.entity;

import android.graphics.Bitmap;

/**
 * The cover frame of a video being uploaded: the object name it is uploaded under, the frame and
 * the video size.
 */
public class ImageCoverResult {
    private String fileName;
    private Bitmap bitmap;
    private int width;
    private int height;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
