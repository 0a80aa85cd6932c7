package com.q1.sdk.entity;

/**
 * Phone binding result for the game: 0 is success, otherwise the server code.
 */
public class BindingResult {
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
        return "BindingResult{result=" + result + ", message='" + message + "'}";
    }
}
