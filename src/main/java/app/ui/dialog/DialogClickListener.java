/*
 * Adapter for a standard dialog button. Whichever button is pressed, it passes the dialog and the
 * fixed action code from construction, not the button index i, to the activity's
 * onDialogButtonClick.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;

import java.util.HashMap;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final AlertDialogActivity activity;
    public final int action;
    public DialogClickListener(AlertDialogActivity activity,int action)
    {
        this.activity=activity;
        this.action=action;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HashMap map = AlertDialogActivity.openDialogs;
        activity.onDialogButtonClick(dialogInterface, this.action);
    }
}
