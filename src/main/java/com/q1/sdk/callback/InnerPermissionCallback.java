package com.q1.sdk.callback;

import java.util.List;

/**
 * Passed by the game with a requestPermissions call. Exactly one method is called per request.
 */
public interface InnerPermissionCallback {

    /**
     * Every requested permission is granted.
     */
    void onGranted(List<String> permissions);

    /**
     * @param deniedPermissions the requested permissions still not granted
     * @param neverAskAgain     true when one of them was refused with "don't ask again"
     */
    void onDenied(List<String> deniedPermissions, boolean neverAskAgain);
}
