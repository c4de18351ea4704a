package http;

import java.util.Map;

/**
 * Receives the outcome of one request: the HTTP code (-1 when none came back), the response
 * headers and the body, or the error text when the request failed.
 */
public interface ResponseCallback {
    void onResponse(int responseCode, Map headers, String body);
}
