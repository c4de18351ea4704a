/*
 * Reports the outcome of a service broker connection to the owning client's progressCallbacks.
 * onResult forwards whatever ConnectionResult it receives, while onDone reports RESULT_SUCCESS and
 * returns true. GmsServiceConnection creates it with 0 as its second argument and posts it in
 * handler message 7.
 */
package connection;

import com.google.android.gms.common.internal.BaseGmsClient;

import com.google.android.gms.common.ConnectionResult;

// 서비스 연결 후 핸들러에서 실행되는 콜백. 결과를 클라이언트의 진행 콜백으로 보고한다.
public final class BrokerCallback extends BaseCallback {
    public final BaseGmsClient owner;

    public BrokerCallback(BaseGmsClient gmsClient, int i9) {
        super(gmsClient, i9, null);
        this.owner = gmsClient;
    }

    @Override // connection.BaseCallback
    public final void onResult(ConnectionResult result) {
        BaseGmsClient gmsClient = this.owner;
        gmsClient.getClass();
        gmsClient.progressCallbacks.onReportServiceBinding(result);
        System.currentTimeMillis();
    }

    @Override // connection.BaseCallback
    public final boolean onDone() {
        this.owner.progressCallbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
