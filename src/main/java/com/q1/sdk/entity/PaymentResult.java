/*
 * Pairs a payment outcome code with a message for the game. toString prints both for logs and
 * quotes the message.
 */
package com.q1.sdk.entity;

/**
 * Payment result for the game: 0 paid, 1001 cancelled, 1002 failed.
 */
public class PaymentResult {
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
        return "PaymentResult{result=" + result + ", message='" + message + "'}";
    }
}
