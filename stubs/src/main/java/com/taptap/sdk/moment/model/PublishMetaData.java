/*
 * Stand-in for the TapTap moment SDK's post data (the SDK is not served by any registry): the
 * text, videos and images of a moment to publish.
 */
package com.taptap.sdk.moment.model;

import java.util.List;

public class PublishMetaData {
    private final String content;
    private final List<String> videoPaths;
    private final List<String> imagePaths;

    public PublishMetaData(String content, List<String> videoPaths, List<String> imagePaths) {
        this.content = content;
        this.videoPaths = videoPaths;
        this.imagePaths = imagePaths;
    }

    public String getContent() {
        return content;
    }

    public List<String> getVideoPaths() {
        return videoPaths;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }
}
