/*
 * Receives a network call's result: code, headers and body, or an error message.
 */
package network;

import java.util.Map;

public interface NetworkCallback {
    void onSuccess(int responseCode, Map headers, String body);

    void onFailure(int responseCode, String errorMessage);
}
