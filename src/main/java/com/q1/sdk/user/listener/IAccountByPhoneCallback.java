/*
 * A single callback that delivers the queried data together with the phone number it belongs to.
 */
package com.q1.sdk.user.listener;

/**
 * 查询手机号码关联的账号列表
 */
public interface IAccountByPhoneCallback<T> {

    void onQuerySuccess(T data, String phone);

}
