/*
 * Click handler for the update button of the fota restriction dialog. It first reports the dialog
 * and its action code to the activity through onDialogButtonClick, then launches the software
 * update screen from that activity, so the dialog's own handling runs before the update starts.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;

import java.util.HashMap;

import kg.util.KgUtils;

public final class FotaUpdateClickListener implements View.OnClickListener {
    public final AlertDialogActivity activity;
    public final AlertDialog dialog;
    public final int action;
    public FotaUpdateClickListener(AlertDialogActivity activity,AlertDialog dialog,int action)
    {
        this.activity=activity;
        this.dialog=dialog;
        this.action=action;
    }
    @Override
    public final void onClick(View view) {
        HashMap map = AlertDialogActivity.openDialogs;
        this.activity.onDialogButtonClick(this.dialog, this.action);
        KgUtils.launchSoftwareUpdate(this.activity);
    }
}
