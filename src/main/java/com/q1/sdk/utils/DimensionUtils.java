package com.q1.sdk.utils;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;

public class DimensionUtils {

    /**
     * Id of the dimen resource with this name, 0 when there is none.
     */
    public static int getResourceId(String name) {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }
}
