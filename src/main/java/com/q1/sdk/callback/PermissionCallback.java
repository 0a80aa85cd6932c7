package com.q1.sdk.callback;

/**
 * Passed by the game with a request*PermissionIfNeed call.
 */
public interface PermissionCallback {

    /**
     * The permission is granted (at once when it already was).
     */
    void onGranted();

    /**
     * @param neverAskAgain true when the player chose "don't ask again": the system shows no
     *                      request any more, only the app settings can grant it
     */
    void onDenied(boolean neverAskAgain);
}
