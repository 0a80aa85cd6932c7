package com.q1.sdk.callback;

/**
 * Events from an H5 game window to the game.
 */
public interface H5Callback {

    void onTrackEvent(String eventId, String extension);

    void onFinish();
}
