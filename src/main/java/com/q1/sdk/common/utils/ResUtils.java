package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.q1.common.Q1ContextWrapper;

/**
 * The app's resources through the application context: by id, or by name in the app's package
 * (0 when there is no resource of that name).
 */
public class ResUtils {

    public static Resources getResources() {
        return Q1ContextWrapper.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * The string of that name, "" when there is none.
     */
    public static String getString(String name) {
        int resId = identifier(name, "string");
        return resId == 0 ? "" : getString(resId);
    }

    public static int getId(String name) {
        return identifier(name, "id");
    }

    public static int getLayout(String name) {
        return identifier(name, "layout");
    }

    public static int getMipmap(String name) {
        return identifier(name, "mipmap");
    }

    public static int getDrawable(String name) {
        return identifier(name, "drawable");
    }

    private static int identifier(String name, String type) {
        Context context = Q1ContextWrapper.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
