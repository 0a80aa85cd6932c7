/*
 * A plain mutable holder for an app update offer: new version name, description, download url,
 * whether the update is mandatory, and whether the SDK shows it. Despite the name, it has no build
 * step, so callers set the fields directly.
 */
package com.q1.sdk.common.entity;

public class UpdateApkBuilder  {

    /**
     * Read and written through getVersionName and setVersionName, not through accessors named
     * after the field.
     */
    private String newVersion;
    private String content;
    private String url;
    private boolean isMandatoryUpdate;
    private boolean isSDKShow;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return newVersion;
    }

    public boolean isMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public boolean isSDKShow() {
        return isSDKShow;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        isMandatoryUpdate = mandatoryUpdate;
    }

    public void setSDKShow(boolean SDKShow) {
        isSDKShow = SDKShow;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionName(String versionName) {
        this.newVersion = versionName;
    }

}
