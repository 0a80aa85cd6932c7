/*
 * Holds the four values of a third-party sign-in as plain strings. The accessors keep the fields'
 * underscored names, such as getAccess_token and getClient_id, so renaming a field or accessor
 * changes the bean property name.
 */
package com.q1.sdk.user.entity;

/**
 * A third-party sign-in's token, as handed to the backend.
 */
public class ThirdEntity {
    private String openid;
    private String access_token;
    private String mac_key;
    private String client_id;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMac_key() {
        return mac_key;
    }

    public void setMac_key(String mac_key) {
        this.mac_key = mac_key;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
