package com.q1.sdk.apm.bean;

/**
 * One main-thread block as BlockChecker found it: the stack dumps and system state (JSON), the
 * frame window (frame_count frames, period ms) and its cost, when it happened, and the device's
 * free memory and CPU at that moment.
 */
public class BlockInfo {
    public String stackTraceInfo;
    public int frame_count;
    public long period;
    /**
     * Milliseconds from the oldest frame of the window to the slow one.
     */
    public long frame_cost;
    public String osVersion;
    public String blockTime;
    public String apm_version;
    /**
     * The window's frame times (ns), each after the first followed by its gap in ms: "t0,t1,[16],...".
     */
    public String frame_data;
    /**
     * Free memory in bytes.
     */
    public long mem_free;
    /**
     * Idle share of the CPU since boot, 0..1 (-1 when unreadable).
     */
    public float cpu_free;
    public String cpu_arc;

    @Override
    public String toString() {
        return "BlockInfo{frame_cost=" + frame_cost + ", period=" + period + ", frame_count=" + frame_count
                + ", blockTime='" + blockTime + "', osVersion='" + osVersion + "', cpu_arc='" + cpu_arc + "'}";
    }
}
