/*
 * States of the red packet activity: game red packet, open, closed or unknown.
 */
package com.q1.sdk.user.constants.enums;

public enum RedPacketActiveState {
    GAME_RED, OPEN, CLOSE, UNKNOWN;

    private RedPacketActiveState() {
    }
}
