/*
 * Part of the stand-in for the maker's sign-in/billing backend, for tests and the example: an
 * answer of the stand-in, and the backend's answer formats.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final int status;
    final String contentType;
    final String body;
    final byte[] data;

    public Reply(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.data = null;
    }

    private Reply(String contentType, byte[] data) {
        this.status = 200;
        this.contentType = contentType;
        this.body = "";
        this.data = data;
    }

    /**
     * A binary answer, such as an image.
     */
    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(contentType, data);
    }

    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value));
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text);
    }

    /**
     * An HTTP error with an empty body.
     */
    public static Reply status(int status) {
        return new Reply(status, "text/plain; charset=utf-8", "");
    }

    /**
     * The envelope of a success: {"succeed":true,"errorCode":0,"message":"OK","result":result}.
     */
    public static Map<String, Object> envelope(Object result) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("succeed", true);
        envelope.put("errorCode", 0);
        envelope.put("message", "OK");
        envelope.put("result", result);
        return envelope;
    }

    /**
     * The envelope of a refusal: {"succeed":false,"errorCode":code,"message":message,"result":null}.
     */
    public static Map<String, Object> failure(int errorCode, String message) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("succeed", false);
        envelope.put("errorCode", errorCode);
        envelope.put("message", message);
        envelope.put("result", null);
        return envelope;
    }

    public static Reply ok(Object result) {
        return json(envelope(result));
    }
}
