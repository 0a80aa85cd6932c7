package com.q1.sdk.common.entity;

/**
 * A WeChat mini program to open: its id, type (0 release, 1 test, 2 preview) and the query it is
 * opened with.
 */
public class MiniInfo {
    private String programId;
    private int miniProgramType;
    private String queryParam;

    public MiniInfo(String programId) {
        this.programId = programId;
    }

    public String getProgramId() {
        return programId;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }
}
