/*
 * Stand-in for AndroidAutoSize's adapt listener (the library is not served by any registry):
 * called around each density conversion of an activity.
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
