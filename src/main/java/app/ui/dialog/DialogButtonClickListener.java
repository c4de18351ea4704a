/*
 * One click listener class serves three buttons, chosen by mode. Modes 0 and 1 belong to the
 * restart prompt that DialogShowListener sets up for action 4. Both report button code 4 to the
 * activity; mode 0 then reboots the device and mode 1 shows the reboot-option notification. Any
 * other mode belongs to the call button: owner must then be a DialogShowListener, and its phone
 * number is dialled.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.utils.KgUtils;

import java.util.HashMap;

import logging.Logger2;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * The type of owner depends on mode: AlertDialogActivity for modes 0 and 1, DialogShowListener
     * for every other mode.
     */
    public final int mode;
    public final Object owner;
    public final DialogInterface dialog;
    public DialogButtonClickListener(Object owner,DialogInterface dialog,int mode)
    {
        this.mode=mode;
        this.owner=owner;
        this.dialog=dialog;
    }
    @Override
    public final void onClick(View view) {
        Object obj = this.owner;
        DialogInterface dialogInterface = this.dialog;
        switch (this.mode) {
            case 0:
                HashMap map = AlertDialogActivity.openDialogs;
                ((AlertDialogActivity) obj).onDialogButtonClick(dialogInterface, 4);
                KgUtils.rebootDevice2();
                return;
            case 1:
                HashMap map2 = AlertDialogActivity.openDialogs;
                AlertDialogActivity activity = (AlertDialogActivity) obj;
                activity.onDialogButtonClick(dialogInterface, 4);
                activity.showRebootOptionNotification();
                return;
            default:
                // The dialog is dismissed and removed from openDialogs under the listener's action
                // before the call starts, so the alert activity may already be finishing when the
                // call screen opens.
                dialogInterface.dismiss();
                HashMap map3 = AlertDialogActivity.openDialogs;
                DialogShowListener activity2 = (DialogShowListener) obj;
                map3.remove(activity2.action);
                activity2.activity.finishIfNoDialogs();
                AlertDialogActivity activity3 = activity2.activity;
                String str = activity2.phoneNumber;
                activity3.getClass();
                // The tel URI is built from the raw number string; 268435456 is
                // Intent.FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.fromParts("tel", str, (String) null));
                intent.addFlags(268435456);
                try {
                    activity3.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // If nothing handles the call intent, the error is only logged, and the dialog
                    // stays closed.
                    Logger2.errorWithThrowable("AlertDialogActivity", e.getMessage(), e);
                    return;
                }
        }
    }
}
