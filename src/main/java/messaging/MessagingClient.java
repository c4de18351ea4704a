/*
 * Holds a messaging instance, a context and a token-sync task. isConnected asks the connectivity
 * service for the active network, and syncToken runs the task on a new thread so the caller does
 * not wait for the sync.
 */
package messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * A push-token request that waits for a network: ActivityFinishReceiver's default kind runs it
 * once the device is connected.
 */
public final class MessagingClient {
    public final FirebaseMessaging messaging;
    public final Context context;
    public final Runnable tokenSync;

    public MessagingClient(FirebaseMessaging messaging, Context context, Runnable tokenSync) {
        this.messaging = messaging;
        this.context = context;
        this.tokenSync = tokenSync;
    }

    public boolean isConnected() {
        // A missing connectivity service and a missing active network both end as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public void syncToken() {
        // Each call starts its own thread, so two calls can run the task at the same time.
        new Thread(tokenSync).start();
    }
}
