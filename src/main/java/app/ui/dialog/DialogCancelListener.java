/*
 * Handles a dialog being cancelled rather than answered with a button. For the
 * ENROLLMENT_REBOOT_OPTION alert it first shows the reboot-option notification. It then dismisses
 * the dialog, drops its flag from openDialogs and lets the activity finish if no dialogs remain.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;

import notify.NotificationType;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final AlertDialogActivity activity;
    public final int flag;

    public DialogCancelListener(AlertDialogActivity activity, int flag)
    {
        this.activity=activity;
        this.flag=flag;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        if (NotificationType.ENROLLMENT_REBOOT_OPTION == this.activity.alertType) {
            this.activity.showRebootOptionNotification();
        }
        dialogInterface.dismiss();
        AlertDialogActivity.openDialogs.remove(this.flag);
        this.activity.finishIfNoDialogs();
    }
}
