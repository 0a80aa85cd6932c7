/*
 * Integer codes for the red packet state and for a user's claim status; both groups reuse 0 to 3,
 * so a bare value only makes sense alongside its group.
 */
package com.q1.sdk.user.constants;

public class RedPacketConstants {

    public static final int RED_STATE_UNDERWAY = 0;//进行中
    public static final int RED_STATE_TO_RECEIVED = 1;//待抢取
    public static final int RED_STATE_RECEIVED = 2;//已抢完
    public static final int RED_STATE_EXPIRATION = 3;//已过期


    public static final int NONE = 0;//未知
    public static final int RECEIVED = 1;//已领取
    public static final int UNDERWAY = 2;//未领取
    public static final int FAILED = 3;//已失效
}
