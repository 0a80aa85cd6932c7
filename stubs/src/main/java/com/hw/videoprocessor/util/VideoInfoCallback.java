// Stand-in for the third-party VideoProcessor library (com.hw.videoprocessor), which no reachable
// registry serves: the callback Q1VideoUtils.splitVideo gives the first frame and size through.
package com.hw.videoprocessor.util;

import android.graphics.Bitmap;

public interface VideoInfoCallback {

    /**
     * videoImage is the first frame, or null when it could not be read.
     */
    void onVideoInfo(Bitmap videoImage, int width, int height);
}
