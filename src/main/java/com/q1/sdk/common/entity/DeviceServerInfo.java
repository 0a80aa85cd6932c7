/*
 * Models a device lookup response: a numeric code, a message, a row count and a list of device
 * records, each with activation time, channel, game and uuid strings. It only stores what its
 * setters receive. rowcount is a separate field and is neither derived from nor checked against
 * the list size. After a PatchProxy check, toString prints the list through List.toString.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class DeviceServerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    /**
     * Null until setData is called, so getData returns null rather than an empty list.
     */
    private List<DataBean> data;
    private String msg;
    private int rowcount;

    /**
     * Declares no toString, so within DeviceServerInfo.toString each record prints in the default
     * Object form of class name and hash code.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String activetime;
        private String channelid;
        private String gameid;
        private String uuid;

        public String getActivetime() {
            return this.activetime;
        }

        public String getChannelid() {
            return this.channelid;
        }

        public String getGameid() {
            return this.gameid;
        }

        public String getUuid() {
            return this.uuid;
        }

        public void setActivetime(String activetime) {
            this.activetime = activetime;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    public int getCode() {
        return this.code;
    }

    public List<DataBean> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRowcount() {
        return this.rowcount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], String.class);
        // E.g. code 0, msg "ok", rowcount 1 and one record print DeviceServerInfo{code=0,
        // msg='ok', rowcount=1, data=[...]}, with the record in its default form.
        return proxy.isSupported ? (String) proxy.result : "DeviceServerInfo{code=" + this.code + ", msg='" + this.msg + "', rowcount=" + this.rowcount + ", data=" + this.data + "}";
    }
}
