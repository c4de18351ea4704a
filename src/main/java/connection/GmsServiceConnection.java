/*
 * Turns Android service binding events into messages on a BaseGmsClient's handler, so follow-up
 * work runs on that handler's thread. On connect it installs a broker proxy under
 * serviceBrokerLock and posts a BrokerCallback; a null binder posts a failure message instead. On
 * disconnect it clears the broker and posts message 6. clientId travels as arg1 of the connect and
 * disconnect messages.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.BaseGmsClient;

// GMS-framework 서비스 바인딩/언바인딩 이벤트를 GmsClient 핸들러로 포워딩하는 ServiceConnection 구현체.
public final class GmsServiceConnection implements ServiceConnection {
    public final BaseGmsClient client;
    public final int clientId;

    public GmsServiceConnection(BaseGmsClient gmsClient, int i9) {
        this.client = gmsClient;
        this.clientId = i9;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int state;
        // For a null binder, connectState is read under client.lock. State 3 selects message 5 and
        // sets connectionLost, and any other state selects message 4. Both messages carry the
        // current disconnectCount as arg1 and 16 as arg2, not clientId.
        if (iBinder == null) {
            BaseGmsClient gmsClient = this.client;
            synchronized (gmsClient.lock) {
                state = gmsClient.connectState;
            }
            int MSG_GET_SERVICE_FAILED;
            if (state == 3) {
                MSG_GET_SERVICE_FAILED = 5;
                gmsClient.connectionLost = true;
            } else {
                MSG_GET_SERVICE_FAILED = 4;
            }
            Handler handler = gmsClient.handler;
            handler.sendMessage(handler.obtainMessage(MSG_GET_SERVICE_FAILED, gmsClient.disconnectCount.get(), 16));
            return;
        }
        synchronized (this.client.serviceBrokerLock) {
            BaseGmsClient gmsClient2 = this.client;
            // queryLocalInterface returns a local object only when the binder lives in this
            // process. An existing GmsServiceBrokerProxy is reused; any other result, including
            // null, makes the code wrap the raw binder in a new proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            gmsClient2.serviceBroker = queryLocalInterface == null || !(queryLocalInterface instanceof GmsServiceBrokerProxy) ? new GmsServiceBrokerProxy(iBinder) : (GmsServiceBrokerProxy) queryLocalInterface;
        }
        BaseGmsClient gmsClient3 = this.client;
        int i9 = this.clientId;
        gmsClient3.getClass();
        BrokerCallback brokerCallback = new BrokerCallback(gmsClient3, 0);
        Handler handler2 = gmsClient3.handler;
        // The BrokerCallback rides as the message object, with clientId as arg1 and -1 as arg2.
        handler2.sendMessage(handler2.obtainMessage(7, i9, -1, brokerCallback));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        BaseGmsClient gmsClient;
        synchronized (this.client.serviceBrokerLock) {
            gmsClient = this.client;
            // The broker is cleared under the same lock that onServiceConnected uses to set it, so
            // the two writes never interleave.
            gmsClient.serviceBroker = null;
        }
        int i9 = this.clientId;
        Handler handler = gmsClient.handler;
        handler.sendMessage(handler.obtainMessage(6, i9, 1));
    }
}
