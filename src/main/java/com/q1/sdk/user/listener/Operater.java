/*
 * Relays a list of RedPacketTaskDetailEntity to one registered OnDataListener and logs under the
 * red packet tag. getData delivers nothing until setListener has been called.
 */
package com.q1.sdk.user.listener;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.List;

public class Operater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only one listener is held: setListener replaces any earlier one, and passing null turns
     * delivery off.
     */
    private OnDataListener mListener;

    public void getData(List<RedPacketTaskDetailEntity> info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 526, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "getData");
        // With no listener, the call is logged as received and the list is then dropped.
        if (mListener != null) {
            Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "getData mListener" + info.size());
            mListener.onData(info);
        }
    }

    public void setListener(OnDataListener listener) {
        mListener = listener;
    }

}
