package com.google.android.gms.common.internal;

import android.os.Handler;
import android.os.IInterface;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments
 * (connection/BrokerCallback, connection/GmsServiceConnection) use. The real class keeps these
 * fields private or package-private under other names, so the fragments cannot reach them; nothing
 * else in the build uses the class but its own internal helpers, which nothing loads. The
 * play-services-basement unzip in pom.xml skips the real BaseGmsClient*.class so only this one exists.
 */
public abstract class BaseGmsClient {
    public final Object lock = new Object();
    public final Object serviceBrokerLock = new Object();
    public final AtomicInteger disconnectCount = new AtomicInteger();
    public int connectState;
    public boolean connectionLost;
    public Handler handler;
    /** Set and cleared under serviceBrokerLock. */
    public IInterface serviceBroker;
    public ConnectionProgressReportCallbacks progressCallbacks;

    public interface ConnectionProgressReportCallbacks {
        void onReportServiceBinding(ConnectionResult result);
    }
}
