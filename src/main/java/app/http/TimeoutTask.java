package app.http;

import java.util.Timer;
import java.util.TimerTask;

import app.compat.SyncHttpClient;
import logging.Logger2;

/** Counts the client's download time down once a second and stops its timer when it runs out. */
public final class TimeoutTask extends TimerTask {
    public final SyncHttpClient client;
    public final Timer timer;

    public TimeoutTask(SyncHttpClient client, Timer timer) {
        this.client = client;
        this.timer = timer;
    }

    @Override
    public final void run() {
        client.timeoutSeconds--;
        if (client.timeoutSeconds <= 0) {
            Logger2.error("HttpClientSync", "@downloadFile - timeout");
            timer.cancel();
        }
    }
}
