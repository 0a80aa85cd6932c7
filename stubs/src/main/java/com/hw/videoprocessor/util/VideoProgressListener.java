// Stand-in for the third-party VideoProcessor library (com.hw.videoprocessor), which no reachable
// registry serves: the progress listener Q1VideoUtils and UploadImageUseCase pass to it.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {

    /**
     * progress runs from 0 to 1.
     */
    void onProgress(float progress);
}
