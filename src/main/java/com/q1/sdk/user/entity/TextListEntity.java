/*
 * Pairs a display text with a url; both are plain strings stored as given and null until set.
 */
package com.q1.sdk.user.entity;

public class TextListEntity {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
