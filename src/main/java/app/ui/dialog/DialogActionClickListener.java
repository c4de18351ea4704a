/*
 * Click handler for the OK button that DialogShowListener builds in the managed layout; it passes
 * the dialog and its stored flag unchanged to the owning activity's onDialogButtonClick.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;

import java.util.HashMap;

public final class DialogActionClickListener implements View.OnClickListener {
    public final AlertDialogActivity activity;
    public final DialogInterface dialog;
    /**
     * The dialog's action code, forwarded as is.
     */
    public final int flag;
    public DialogActionClickListener(AlertDialogActivity activity, DialogInterface dialog, int flag)
    {
        this.activity=activity;
        this.dialog=dialog;
        this.flag=flag;
    }

    @Override
    public final void onClick(View view)
    {
        HashMap map=AlertDialogActivity.openDialogs;
        this.activity.onDialogButtonClick(this.dialog,this.flag);
    }
}
