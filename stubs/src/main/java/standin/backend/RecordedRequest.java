/*
 * Part of the stand-in for the maker's sign-in/billing backend, for tests and the example: one
 * request the stand-in received.
 */
package standin.backend;

import java.util.Collections;
import java.util.Map;

public final class RecordedRequest {
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final String body;

    RecordedRequest(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableMap(query);
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
    }

    /**
     * "GET", "POST", "PATCH", ...
     */
    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /**
     * The query params, URL-decoded.
     */
    public Map<String, String> query() {
        return query;
    }

    public String query(String name) {
        return query.get(name);
    }

    /**
     * The headers, names in lower case.
     */
    public Map<String, String> headers() {
        return headers;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * The body as UTF-8 text ("" when none).
     */
    public String body() {
        return body;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + query + (body.isEmpty() ? "" : " " + body);
    }
}
