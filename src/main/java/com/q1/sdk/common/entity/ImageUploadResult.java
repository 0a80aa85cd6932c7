/*
 * Holds the result of an image upload: an id, object name, full URL and thumbnail URL as strings,
 * stored and read through plain setters and getters with no checks. toString first lets PatchProxy
 * return a patched string; otherwise it quotes every field, so unset ones print as 'null'.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class ImageUploadResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String objectName;
    private String thumbnailUrl;
    private String url;

    public String getId() {
        return this.id;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], String.class);
        // E.g. id "7" and url "u" with the rest unset print ImageUploadResult{id='7', url='u',
        // objectName='null', thumbnailUrl='null'}.
        return proxy.isSupported ? (String) proxy.result : "ImageUploadResult{id='" + this.id + "', url='" + this.url + "', objectName='" + this.objectName + "', thumbnailUrl='" + this.thumbnailUrl + "'}";
    }
}
