/*
 * Carries one share request from the game: text, link and image fields, plus tags and footer
 * images used for TapTap. It is a setter bean with no checks, and every field starts at null or 0.
 * The class does not decide which fields a share uses. Getters return the stored objects
 * themselves, so changing a returned byte array or list changes this object.
 */
package com.q1.sdk.entity;

import android.net.Uri;

import java.util.ArrayList;

/**
 * What the game shares: text, link, image and, for TapTap, tags and footer images. source 2 means
 * the SDK share dialog.
 */
public class ThirdShareInfo {
    private String title;
    private String content;
    private String thumbImageUrl;
    private String linkUrl;
    private int urlType;
    private int contentType;
    /**
     * Raw image bytes, stored by reference.
     */
    private byte[] imageData;
    private int source;
    private String hashtag_ids;
    private String group_label_id;
    /**
     * Android Uri list of footer images; null until set.
     */
    private ArrayList<Uri> footer_image_urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public byte[] getImageData() {
        return imageData;
    }

    /**
     * Stores the caller's array without copying, so later writes to that array show up here.
     */
    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getHashtag_ids() {
        return hashtag_ids;
    }

    public void setHashtag_ids(String hashtag_ids) {
        this.hashtag_ids = hashtag_ids;
    }

    public String getGroup_label_id() {
        return group_label_id;
    }

    public void setGroup_label_id(String group_label_id) {
        this.group_label_id = group_label_id;
    }

    public ArrayList<Uri> getFooter_image_urls() {
        return footer_image_urls;
    }

    /**
     * Keeps the caller's list itself, so adding to it afterwards changes the share.
     */
    public void setFooter_image_urls(ArrayList<Uri> footer_image_urls) {
        this.footer_image_urls = footer_image_urls;
    }
}
