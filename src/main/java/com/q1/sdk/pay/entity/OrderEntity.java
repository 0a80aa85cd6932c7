package com.q1.sdk.pay.entity;

/**
 * Answer of the order request: code 1 is an order made, with the SDK's order id and the url of
 * its pay page.
 */
public class OrderEntity {
    private int code;
    private String message;
    private String orderid;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "OrderEntity{code=" + code + ", message='" + message + "', orderid='" + orderid
                + "', url='" + url + "'}";
    }
}
