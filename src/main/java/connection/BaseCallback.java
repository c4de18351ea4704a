package connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * A result of the client's connection, run later on the client's handler.
 */
public abstract class BaseCallback {
    // Nothing reads the client, the status or the extras back, so they are not kept.
    public BaseCallback(BaseGmsClient gmsClient, int statusCode, Bundle extras) {
    }

    public abstract void onResult(ConnectionResult result);

    public abstract boolean onDone();
}
