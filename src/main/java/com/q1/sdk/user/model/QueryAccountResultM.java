/*
 * Empty QueryAccountResultC.M implementation with no fields and a constructor that does nothing.
 */
package com.q1.sdk.user.model;

import com.q1.sdk.user.interf.QueryAccountResultC;

/**
 * 查询账号结果页
 */
public class QueryAccountResultM implements QueryAccountResultC.M {


    public QueryAccountResultM() {

    }

}
