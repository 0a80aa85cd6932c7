package com.q1.sdk.apm.utils.cpu;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuHelper {

    /**
     * The CPU's idle share since boot (0..1) from /proc/stat, -1 when the system does not let the
     * app read it.
     */
    public static float getAvailMemory(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]);
            return total == 0 ? -1 : (float) idle / total;
        } catch (Exception e) {
            return -1;
        }
    }
}
