package app.compat;

import android.os.ConditionVariable;
import android.os.HandlerThread;

import app.pinning.PinningManager;
import appcontext.AppContextHolder;
import logging.Logger2;

/**
 * Kind 15 fetches the pinning data (leafcert) on its helper thread, then quits that thread and
 * opens the condition the caller waits on.
 */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final Object target;
    public final int kind;
    public final boolean flag;

    public DelayedRunnable(Object owner, Object target, int kind, boolean flag) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
        this.flag = flag;
    }

    public DelayedRunnable(Object owner, Object target, int kind) {
        this(owner, target, kind, false);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                // The reboot-option alert still open after its delay is answered as "later".
                app.ui.dialog.DialogShowListener listener = (app.ui.dialog.DialogShowListener) owner;
                if (((android.app.Dialog) target).isShowing()) {
                    listener.activity.onDialogButtonClick((android.content.DialogInterface) target, listener.action);
                    listener.activity.showRebootOptionNotification();
                }
                return;
            }
            case 15: {
                boolean loaded = PinningManager.getInstance(AppContextHolder.getInstance().getContext()).fetchLeafCert();
                Logger2.info("CertificatePinning", "@getPinnedCertsMps - loaded : " + loaded);
                ((HandlerThread) owner).quitSafely();
                ((ConditionVariable) target).open();
                return;
            }
        }
    }
}
