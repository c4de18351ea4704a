/*
 * Runs when its message queue goes idle and asks the event service class to stop. It does this by
 * sending that service an Intent with a stop action through startService.
 */
package worker;

import android.content.Intent;
import android.os.MessageQueue;

import appcontext.AppContextHolder;

import com.samsung.android.kgclient.events.KGEventService;
import com.samsung.android.kgclient.utils.KgUtils;

import java.security.SecureRandom;

import logging.Logger2;

public final class StopServiceIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public final boolean queueIdle() {
        SecureRandom random = KgUtils.secureRandom;
        try {
            Intent intent = new Intent(AppContextHolder.getInstance().getContext(), KGEventService.class);
            intent.setAction("com.samsung.android.prilelio.ACTION_STOP_KGEVENTSERVICE");
            AppContextHolder.getInstance().getContext().startService(intent);
        } catch (Throwable e) {
            // Any failure, including one from startService, is only logged and printed.
            Logger2.info("KGUtils", "@stopService - exception : " + e.getMessage());
            e.printStackTrace();
        }
        // Returning false removes this handler from the queue after this single run.
        return false;
    }
}
