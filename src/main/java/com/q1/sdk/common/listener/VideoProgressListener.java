package com.q1.sdk.common.listener;

/**
 * Progress of a video upload started from a web page (split, merge and upload together).
 */
public interface VideoProgressListener {

    /**
     * progress runs from 0 to 1.
     */
    void onProgress(float progress);
}
