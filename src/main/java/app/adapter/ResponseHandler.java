/*
 * Adapts an HTTP response callback to a NetworkCallback. Each reply's code is classed as success
 * or not, and NetworkManager.dispatchResponse routes the verdict, code, headers and body to the
 * callback.
 */
package app.adapter;

import java.util.Map;

import device.DeviceFeatureHub;
import http.ResponseCallback;
import network.NetworkCallback;
import network.NetworkManager;

/** Hands a server reply to the request's NetworkCallback: onSuccess for a success code, else onFailure. */
public final class ResponseHandler implements ResponseCallback {
    public final NetworkManager networkManager;
    public final NetworkCallback callback;
    public final int kind;

    public ResponseHandler(NetworkManager networkManager, NetworkCallback callback, int kind) {
        this.networkManager = networkManager;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onResponse(int responseCode, Map headers, String body) {
        // DeviceFeatureHub.isSuccessCode judges the reply from the response code alone. Its result
        // goes ahead of the raw code, headers and body, so dispatchResponse can choose onSuccess
        // or onFailure.
        NetworkManager.dispatchResponse(DeviceFeatureHub.isSuccessCode(responseCode), callback, responseCode, headers, body);
    }
}
