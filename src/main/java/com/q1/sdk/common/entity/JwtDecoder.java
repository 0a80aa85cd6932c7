package com.q1.sdk.common.entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the claims of a JWT (header.payload.signature): the payload is Base64url JSON. The
 * signature is not checked.
 */
public class JwtDecoder {
    private final JSONObject payload;

    /**
     * @throws IllegalArgumentException when the token is not a JWT
     */
    public JwtDecoder(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("not a JWT token");
        }
        try {
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            payload = new JSONObject(new String(bytes, "UTF-8"));
        } catch (IllegalArgumentException | JSONException | java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException("JWT payload is not JSON: " + e.getMessage(), e);
        }
    }

    /**
     * The claim of that name; its value is null when the token lacks it.
     */
    public Claim getJwtEntityValue(String name) {
        Object value = payload.opt(name);
        return new Claim(value == JSONObject.NULL ? null : value);
    }
}
