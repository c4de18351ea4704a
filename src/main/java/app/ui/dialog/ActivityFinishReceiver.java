/*
 * Routes a broadcast to the screen or client object held in target, choosing the branch by the
 * fixed kind code given at construction. Kinds 0 to 8 each stand for one activity class. Most of
 * them just finish that activity; the alert and support kinds check the intent action first, and
 * kind 3 calls dismissEula instead of finish. The no-argument constructor sets kind 9, which falls
 * to the default branch and treats target as a messaging client, so target must be assigned before
 * a broadcast arrives. Each branch casts target by kind, so a target of the wrong class throws
 * ClassCastException.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.ui.activities.blink.BlinkScreenActivity;
import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;
import com.samsung.android.kgclient.ui.activities.eula.EulaActivity;
import com.samsung.android.kgclient.ui.activities.fota.FotaBlinkReminderActivity;
import com.samsung.android.kgclient.ui.activities.overdue.OverdueMessageActivity;
import com.samsung.android.kgclient.ui.activities.relockreminder.RelockReminderActivity;
import com.samsung.android.kgclient.ui.activities.support.SupportScreenActivity;
import com.samsung.android.kgclient.ui.activities.warning.WarningScreenActivity;

import java.util.HashMap;

import logging.Logger2;
import messaging.MessagingClient;

public final class ActivityFinishReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; it is final, so one receiver instance serves one purpose
     * for its whole life.
     */
    public final int kind;
    /**
     * The activity or messaging client acted on; the default branch sets it to null after
     * unregistering.
     */
    public Object target;

    /**
     * No case matches kind 9, so this receiver always takes the default messaging branch.
     */
    public ActivityFinishReceiver() {
        this.kind = 9;
    }

    /**
     * The kind must match the class of activity, for example 1 for BlinkScreenActivity or 8 for
     * WarningScreenActivity, because onReceive casts target by kind.
     */
    public ActivityFinishReceiver(Activity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                if (context == null) {
                    Logger2.error("AlertDialogActivity", "@onReceive - context is null");
                } else if (intent == null || intent.getAction() == null) {
                    Logger2.error("AlertDialogActivity", "AlertDialogActivity - onReceive null Intent");
                } else {
                    String action = intent.getAction();
                    // c encodes the action: 0 for finishAlertActivity, 1 for finishAllActivity,
                    // and the initial sentinel for any other action, which is ignored.
                    char c = 65535;
                    if (action.equals("finishAlertActivity")) {
                        c = 0;
                    } else if (action.equals("finishAllActivity")) {
                        c = 1;
                    }
                    // finishAllActivity finishes the whole alert activity without touching its
                    // individual dialogs; unknown actions return silently.
                    if (c != 0) {
                        if (c == 1) {
                            ((AlertDialogActivity) this.target).finish();
                            return;
                        }
                        return;
                    }
                    // finishAlertActivity closes one dialog, and the flag extra is that dialog's
                    // key in the shared openDialogs map, with -1 meaning the extra is absent. For
                    // example, flag 4 dismisses the dialog stored under 4, removes the entry, and
                    // lets the activity finish only if no dialogs remain; a flag with no stored
                    // dialog does nothing.
                    int flag2 = intent.getIntExtra("flag", -1);
                    if (-1 == flag2) {
                        Logger2.error("AlertDialogActivity", "AlertDialogActivity - no flag");
                        return;
                    }
                    HashMap map = AlertDialogActivity.openDialogs;
                    AlertDialog dialog2 = (AlertDialog) map.get(flag2);
                    if (dialog2 != null) {
                        dialog2.dismiss();
                        map.remove(flag2);
                        ((AlertDialogActivity) this.target).finishIfNoDialogs();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((BlinkScreenActivity) this.target).finish();
                return;
            case 2:
                ((EmailScreenActivity) this.target).finish();
                return;
            case 3:
                ((EulaActivity) this.target).dismissEula();
                return;
            case 4:
                ((FotaBlinkReminderActivity) this.target).finish();
                return;
            case 5:
                ((OverdueMessageActivity) this.target).finish();
                return;
            case 6:
                ((RelockReminderActivity) this.target).finish();
                return;
            case 7:
                // recreateSupportScreenActivity rebuilds the preferences in place, while
                // finishSupportActivity and finishAllActivity both close the screen; a null intent
                // or action is ignored without logging.
                if (context == null) {
                    Logger2.error("SupportScreenActivity", "@onReceive - context is null");
                } else if (intent != null && intent.getAction() != null) {
                    Object obj = this.target;
                    String action2 = intent.getAction();
                    switch (action2) {
                        case "recreateSupportScreenActivity":
                            int resultCode = SupportScreenActivity.NO_RESULT_CODE;
                            ((SupportScreenActivity) obj).rebuildPreferences();
                            return;
                        case "finishSupportActivity":
                        case "finishAllActivity":
                            ((SupportScreenActivity) obj).finish();
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 8:
                ((WarningScreenActivity) this.target).finish();
                return;
            default:
                // Once the messaging client reports connected, it syncs its token, this receiver
                // unregisters from the client's context, and the reference is dropped. While the
                // client is disconnected the receiver stays registered and waits for the next
                // broadcast.
                Object obj2 = this.target;
                MessagingClient messagingClient = (MessagingClient) obj2;
                if (messagingClient != null && messagingClient.isConnected()) {
                    MessagingClient messagingClient2 = (MessagingClient) this.target;
                    messagingClient2.messaging.getClass();
                    messagingClient2.syncToken();
                    ((MessagingClient) this.target).context.unregisterReceiver(this);
                    this.target = null;
                    return;
                }
                return;
        }
    }
}
