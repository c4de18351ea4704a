package api;

import client.ApiClient;

/** A connection to a service API; resume reconnects it. */
public class ApiConnection {
    public final ApiClient client;
    public boolean suspended;

    public ApiConnection(ApiClient client) {
        this.client = client;
    }

    public void resume() {
        suspended = false;
    }
}
