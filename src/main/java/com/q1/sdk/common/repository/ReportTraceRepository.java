package com.q1.sdk.common.repository;

import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.repository.base.AbsRepository;

import java.util.UUID;

/**
 * State of the traced user flow that trace events are reported under: the flow's stream id, the
 * login page it runs on and what started it. Kept in memory.
 */
public class ReportTraceRepository extends AbsRepository {
    private volatile String mStreamId = UUID.randomUUID().toString();
    private volatile String mCurLoginType = "";
    private volatile EventFromTypeEnum mCurEventFromType = EventFromTypeEnum.from_game_login;

    public String getStreamId() {
        return mStreamId;
    }

    /**
     * A new flow: later trace events carry a new stream id.
     */
    public void newStream() {
        mStreamId = UUID.randomUUID().toString();
    }

    public String getCurLoginType() {
        return mCurLoginType;
    }

    public void setCurLoginType(String curLoginType) {
        mCurLoginType = curLoginType == null ? "" : curLoginType;
    }

    /**
     * Never null: from_game_login until a flow sets another source.
     */
    public EventFromTypeEnum getCurEventFromType() {
        return mCurEventFromType;
    }

    /**
     * Null is ignored, so getCurEventFromType never returns null.
     */
    public void setCurEventFromType(EventFromTypeEnum eventFromType) {
        if (eventFromType != null) {
            mCurEventFromType = eventFromType;
        }
    }
}
