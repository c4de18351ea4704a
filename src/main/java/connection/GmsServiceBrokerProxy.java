package connection;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client side of the service broker: wraps the broker's remote binder.
 */
public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }
}
