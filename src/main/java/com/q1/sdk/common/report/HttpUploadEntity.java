package com.q1.sdk.common.report;

/**
 * One finished HTTP request for the analytics upload: the API, its start, end and cost (ms), the
 * screen it was made from, the status code and the message.
 */
public class HttpUploadEntity {
    private String api;
    private long starttime;
    private long endtime;
    private long cost;
    private String viewID;
    private int statuscode;
    private String message;

    public void setApi(String api) {
        this.api = api;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HttpUploadEntity{api='" + api + "', starttime=" + starttime + ", endtime=" + endtime
                + ", cost=" + cost + ", viewID='" + viewID + "', statuscode=" + statuscode
                + ", message='" + message + "'}";
    }
}
