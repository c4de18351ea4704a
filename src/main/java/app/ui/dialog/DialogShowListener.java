/*
 * Sets up a dialog's buttons once the dialog is shown, using one of four layouts. On managed
 * devices with call support, the custom button row gets an optional support-app link, an optional
 * call link and an OK button. Otherwise, action 4 gets restart-now and restart-later buttons plus
 * a delayed task, and action 13 gets the fota restriction layout. Any other action restyles the
 * standard positive and negative buttons. Click handling goes to the other listeners in this
 * package; this object is passed to the call handler so that it can read action and phoneNumber.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.compat.ClickAction;
import app.compat.DelayedRunnable;
import app.lock.LockUtils;
import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgpolicy.LockscreenApp;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.SepWrapper;

import java.security.SecureRandom;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialogActivity activity;
    /**
     * The dialog's action code, which is also the key under which the call handler removes this
     * dialog from openDialogs.
     */
    public final int action;
    /**
     * Number dialled by the call button; if it is empty, no call button is wired.
     */
    public final String phoneNumber;
    public DialogShowListener(AlertDialogActivity activity,int action,String phoneNumber)
    {
        this.activity=activity;
        this.action=action;
        this.phoneNumber=phoneNumber;

    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Built once and shared by the call view and the negative button; mode 2 makes it dial
        // phoneNumber.
        DialogButtonClickListener dialogButtonClickListener=new DialogButtonClickListener(this,dialogInterface,2);

        if(this.activity.isManaged && this.activity.isCallSupported)
        {
            // Label for the support-app link: the first lockscreen app's customized name,
            // otherwise the label of its customer app package, or null if there is no such app.
            String str=null;
            if(this.activity.enableAdvancedSupport) {
                LockUtils.getInstance().getClass();
                // The first lockscreen app is looked up twice. This lookup supplies only the
                // package name used in the not-installed text and in the click action.
                LockscreenApp lockscreenApp = LockUtils.getFirstLockScreenApp(LockUtils.getSupportOptions());
                String customerAppPackageName = lockscreenApp != null ? lockscreenApp.getCustomerAppPackageName() : null;
                LockUtils.getInstance().getClass();
                LockscreenApp firstLockScreenApp=LockUtils.getFirstLockScreenApp(LockUtils.getSupportOptions());
                if(firstLockScreenApp!=null)
                {
                    String customizedName=firstLockScreenApp.getCustomizedName();
                    if(!TextUtils.isEmpty(customizedName))
                    {
                        str=customizedName;
                    }
                    else
                    {
                        String customerAppPackageName1=firstLockScreenApp.getCustomerAppPackageName();
                        if(customerAppPackageName1!=null)
                        {
                            str= kg.util.KgUtils.getAppLabel(customerAppPackageName1);
                        }
                    }
                }
                this.activity.appNameView.setVisibility(View.VISIBLE);
                SepWrapper.setButtonShapeForTextView(this.activity.appNameView);
                LockUtils.getInstance().getClass();
                // A valid customer app shows the label in str. Otherwise the text says the app is
                // not installed and names the package when one is known. The click action receives
                // the package in every case, even when it is null.
                if(LockUtils.isCustomerAppValid())
                {
                    this.activity.appNameView.setText(str);
                }
                else if(TextUtils.isEmpty(customerAppPackageName))
                {
                    this.activity.appNameView.setText(R.string.support_customer_app_not_installed);
                }
                else
                {
                    this.activity.appNameView.setText(String.format(activity.getString(R.string.support_customer_app_is_not_installed),customerAppPackageName));
                }
                ClickAction action=new ClickAction(2,customerAppPackageName);
                this.activity.appNameView.setOnClickListener(action);
            }
            else
            {
                this.activity.appNameView.setVisibility(View.GONE);
            }
            if (this.activity.enableContactInfo) {
                this.activity.alertHelper.getClass();
                // The call link appears only when contact info is enabled, a number is set and the
                // device can place voice calls; otherwise it is hidden.
                if (!TextUtils.isEmpty(this.phoneNumber) && KgUtils.isVoiceCapable()) {
                    this.activity.callView.setVisibility(View.VISIBLE);
                    SepWrapper.setButtonShapeForTextView(this.activity.callView);
                    this.activity.callView.setOnClickListener(dialogButtonClickListener);
                } else {
                    this.activity.callView.setVisibility(View.GONE);
                }
            } else {
                this.activity.callView.setVisibility(View.GONE);
            }

            this.activity.okView.setVisibility(View.VISIBLE);
            SepWrapper.setButtonShapeForTextView(this.activity.okView);
            // OK forwards this dialog's own action code to the activity.
            this.activity.okView.setOnClickListener(new DialogActionClickListener(this.activity, dialogInterface, this.action));
            this.activity.buttonLayout.setVisibility(View.VISIBLE);
        }
        else if(4==this.action)
        {
            // Restart now (mode 0) reboots the device, and Restart later (mode 1) shows the
            // reboot-option notification.
            this.activity.restartLaterView.setVisibility(View.VISIBLE);
            this.activity.okView.setVisibility(View.VISIBLE);
            this.activity.okView.setText(this.activity.getString(R.string.restart_now));
            SepWrapper.setButtonShapeForTextView(this.activity.okView);
            this.activity.okView.setOnClickListener(new DialogButtonClickListener(this.activity,dialogInterface,0));
            this.activity.restartLaterView.setOnClickListener(new DialogButtonClickListener(this.activity,dialogInterface,1));
            this.activity.buttonLayout.setVisibility(View.VISIBLE);
            // After 10000 ms, a DelayedRunnable with code 9 runs on the main thread for this
            // dialog. The handler is not kept, so nothing here can cancel it when a button is
            // pressed first.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, dialogInterface, 9), 10000L);
        }
        else if(13==this.action)
        {
            AlertDialog alertDialog=(AlertDialog) dialogInterface;
            ((TextView)this.activity.dialogView.findViewById(R.id.text_title)).setText(this.activity.getString(R.string.fota_restriction_title));
            this.activity.messageView.setText(this.activity.getString(R.string.fota_restriction_message,KGSharedPreferences.getInstance().getCompanyName()));
            this.activity.buttonLayout.setVisibility(View.VISIBLE);
            // The button row's margins are cleared only in this layout; the other branches keep
            // the layout's own margins.
            ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)this.activity.buttonLayout.getLayoutParams();
            params.setMargins(0,0,0,0);
            this.activity.buttonLayout.setLayoutParams(params);
            this.activity.okView.setVisibility(View.VISIBLE);
            SepWrapper.setButtonShapeForTextView(this.activity.okView);
            this.activity.okView.setTextColor(this.activity.getColor(R.color.col_252525));
            this.activity.okView.setText(R.string.fota_restriction_update_now);
            // Style 1 is Typeface.BOLD, and a null family keeps the default typeface.
            this.activity.okView.setTypeface((Typeface)null,1);
            // Update now reports action 13 to the activity and then opens the software update
            // screen.
            this.activity.okView.setOnClickListener(new FotaUpdateClickListener(this.activity,alertDialog,13));
        }
        else
        {
            // Plain dialog: both standard buttons get the same tint, either may be null if the
            // dialog lacks it, and the custom button row is hidden.
            AlertDialog alertDialog=(AlertDialog) dialogInterface;
            Button button=alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if(button!=null)
            {
                Resources resources=this.activity.getResources();
                SecureRandom secureRandom=KgUtils.secureRandom;
                button.setTextColor(resources.getColor(R.color.col_499EBD, null));
            }
            this.activity.alertHelper.getClass();
            Button button2;
            // Only the negative button is rewired to dial, replacing the listener the AlertDialog
            // installed, and only when a number exists and the device is voice capable.
            if (!TextUtils.isEmpty(this.phoneNumber) && KgUtils.isVoiceCapable()) {
                button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button2 != null) {
                    button2.setTextColor(this.activity.getResources().getColor(R.color.col_499EBD, null));
                }
                if (button2 != null) {
                    button2.setOnClickListener(dialogButtonClickListener);
                }
            }
            this.activity.buttonLayout.setVisibility(View.GONE);
        }

    }
}
