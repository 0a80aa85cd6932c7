/*
 * Value object handed to the game after real-name authentication. Its fields stay 0 or null until
 * set, and toString wraps the message in quotes, so a missing message prints as 'null'.
 */
package com.q1.sdk.entity;

/**
 * Real-name authentication result for the game, with the player's age.
 */
public class AuthResult {
    private int result;
    private String message;
    private int age;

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        return "AuthResult{result=" + result + ", message='" + message + "', age=" + age + "}";
    }
}
