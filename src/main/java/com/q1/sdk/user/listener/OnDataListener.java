/*
 * A callback that receives a whole list of RedPacketTaskDetailEntity items in one call.
 */
package com.q1.sdk.user.listener;

import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.List;

public interface OnDataListener {

    void onData(List<RedPacketTaskDetailEntity> info);
}
