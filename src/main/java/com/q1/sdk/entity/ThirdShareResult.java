/*
 * Holds a share outcome code and a message for the game. The class gives the code no meaning of
 * its own, and toString prints both fields for logs.
 */
package com.q1.sdk.entity;

/**
 * Share result for the game.
 */
public class ThirdShareResult {
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ThirdShareResult{result=" + result + ", message='" + message + "'}";
    }
}
