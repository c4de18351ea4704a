/*
 * Shows, over the keyguard, a reminder built from a MenuPresenter: a message with clickable web
 * links, the company name, an optional phone row and an optional customer-app row. Two presenter
 * flags decide which rows are shown. OK cancels the RELOCK_REMINDER notification and closes the
 * screen. The phone row calls and closes on voice-capable devices, and on others shows a status
 * dialog worded for tablet or phone. The app row asks LockUtils to report the first lock-screen
 * app's package as not installed. A local broadcast receiver registered in onCreate and removed in
 * onDestroy listens for two finish actions.
 */
package com.samsung.android.kgclient.ui.activities.relockreminder;

import popup.MenuPresenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgpolicy.LockscreenApp;
import com.samsung.android.kgclient.models.kgpolicy.SupportOptions;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.SepWrapper;

import appcontext.AppContextHolder;
import app.kg.BuildFlags;
import app.lock.LockUtils;
import logging.Logger2;
import notify.NotificationHelper;
import notify.NotificationType;
import app.ui.dialog.ActivityFinishReceiver;
import ui.UiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RelockReminderActivity extends Activity implements View.OnClickListener {
    /**
     * Copied from the presenter in onCreate; it decides whether the app row is shown and
     * clickable.
     */
    public boolean customerAppEnabled;
    public View decorView;
    public LinearLayout footerLayout;
    public LinearLayout appLayout;
    public View appIconView;
    public TextView appLabelView;
    /**
     * Its fields hold plain objects that this class casts to String or Boolean where it reads
     * them.
     */
    public MenuPresenter reminderInfo;
    /**
     * Copied from the presenter in onCreate; it decides, together with a non-empty number, whether
     * the phone row is shown.
     */
    public boolean phoneEnabled;
    public LinearLayout phoneNumberLayout;
    public Button okButton;
    public LinearLayout emailAddressLayout;
    public TextView messageView;
    public final ActivityFinishReceiver receiver = new ActivityFinishReceiver(this, 6);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String str = null;
        if (id != R.id.app_layout) {
            if (id != R.id.ok_btn) {
                if (id == R.id.phone_number_layout) {
                    // Calling is attempted only on voice-capable devices. Others get a status dialog whose
                    // text depends on whether the device is a tablet.
                    if (KgUtils.isVoiceCapable()) {
                        MenuPresenter menuPresenter = this.reminderInfo;
                        String str2 = (String) menuPresenter.phoneNumber;
                        if (!TextUtils.isEmpty(str2)) {
                            // The call is started from the activity stored in the presenter rather
                            // than from this.
                            Context context = (RelockReminderActivity) menuPresenter.activity;
                            try {
                                // CALL_PRIVILEGED dials the number straight away. A missing
                                // handler is logged and the screen still finishes.
                                Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED",
                                        Uri.fromParts("tel", str2, null));
                                // FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(268435456);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Logger2.errorWithThrowable("RelockReminderActivity", e.getMessage(), e);
                            }
                        }
                        // Finishes even when the number is empty and no call was attempted.
                        finish();
                    } else {
                        KgUtils.showStatusDialog(AppContextHolder.getInstance().getContext(),
                                BuildFlags.TABLET ? R.string.call_unsupported_tablet : R.string.call_unsupported_phone);
                    }
                    return;
                }
                return;
            }
            NotificationHelper.cancelNotification(NotificationType.RELOCK_REMINDER);
            finish();
            return;
        }
        // Takes the first lock-screen app from the current support options and passes its package
        // name, or null when there is none, to notifyCustomerAppNotInstalled on every tap.
        LockUtils instance = LockUtils.getInstance();
        LockUtils.getInstance().getClass();
        LockUtils instance2 = LockUtils.getInstance();
        SupportOptions supportOption = LockUtils.getSupportOptions();
        instance2.getClass();
        LockscreenApp firstLockScreenApp = LockUtils.getFirstLockScreenApp(supportOption);
        if (firstLockScreenApp != null) {
            str = firstLockScreenApp.getCustomerAppPackageName();
        }
        instance.getClass();
        LockUtils.notifyCustomerAppNotInstalled(str);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Show over the keyguard
        getWindow().addFlags(524288);
        setContentView(R.layout.lockscreen);
        MenuPresenter menuPresenter = new MenuPresenter(this);
        this.reminderInfo = menuPresenter;
        this.decorView = UiManager.getInstance().prepareWindow(getWindow(), "RelockReminderActivity");
        this.messageView = (TextView) findViewById(R.id.message_tv);
        this.appIconView = findViewById(R.id.app_iv);
        this.appLabelView = (TextView) findViewById(R.id.app_label_tv);
        TextView textView = (TextView) findViewById(R.id.email_address_tv);
        Button button = (Button) findViewById(R.id.ok_btn);
        this.okButton = button;
        SepWrapper.setButtonShape(button);
        this.appLayout = (LinearLayout) findViewById(R.id.app_layout);
        this.phoneNumberLayout = (LinearLayout) findViewById(R.id.phone_number_layout);
        this.emailAddressLayout = (LinearLayout) findViewById(R.id.email_address_layout);
        this.footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        KgUtils.setStatusBarColor(this, R.color.col_E6E6E6);
        String str = (String) this.reminderInfo.companyName;
        this.messageView.setMovementMethod(new ScrollingMovementMethod());
        // Mask 1 is Linkify.WEB_URLS, which turns web addresses in the message into links.
        this.messageView.setAutoLinkMask(1);
        this.messageView.setText((String) this.reminderInfo.message);
        ((TextView) findViewById(R.id.phone_number_tv)).setText(getString(R.string.phone_antifraud, (String) this.reminderInfo.phoneNumber));
        ((TextView) findViewById(R.id.company_tv)).setText(str);
        ((TextView) findViewById(R.id.phone_label_tv)).setText(getString(R.string.call_company, str));
        // Footer becomes VISIBLE and the email row GONE, so email is never offered here.
        this.footerLayout.setVisibility(0);
        this.emailAddressLayout.setVisibility(8);
        MenuPresenter menuPresenter2 = this.reminderInfo;
        String str2 = (String) menuPresenter2.phoneNumber;
        boolean booleanValue = ((Boolean) menuPresenter2.phoneEnabled).booleanValue();
        this.phoneEnabled = booleanValue;
        this.customerAppEnabled = ((Boolean) this.reminderInfo.customerAppEnabled).booleanValue();
        // The phone row needs both the enabled flag and a non-empty number; failing either leaves
        // it GONE and unclickable.
        if (!booleanValue) {
            this.phoneNumberLayout.setVisibility(8);
        } else {
            this.reminderInfo.getClass();
            if (!TextUtils.isEmpty(str2)) {
                this.phoneNumberLayout.setOnClickListener(this);
                this.phoneNumberLayout.setVisibility(0);
            } else {
                this.phoneNumberLayout.setVisibility(8);
            }
        }
        if (!this.customerAppEnabled) {
            this.appLayout.setVisibility(8);
        } else {
            this.appLayout.setVisibility(0);
            LockUtils.getInstance().getClass();
            LockUtils instance = LockUtils.getInstance();
            SupportOptions supportOption = LockUtils.getSupportOptions();
            instance.getClass();
            LockscreenApp firstLockScreenApp = LockUtils.getFirstLockScreenApp(supportOption);
            // Package name used for the icon and the not-installed text; it is null when no
            // lock-screen app is configured.
            String customerAppPackageName = firstLockScreenApp != null ? firstLockScreenApp.getCustomerAppPackageName() : null;
            LockUtils.getInstance().getClass();
            // Label rule: a non-empty customized name wins, else the app label for the package,
            // else null when no app is configured.
            LockscreenApp firstLockScreenApp2 = LockUtils.getFirstLockScreenApp(LockUtils.getSupportOptions());
            String str3 = null;
            if (firstLockScreenApp2 != null) {
                String customizedName = firstLockScreenApp2.getCustomizedName();
                if (!TextUtils.isEmpty(customizedName)) {
                    str3 = customizedName;
                } else {
                    String customerAppPackageName2 = firstLockScreenApp2.getCustomerAppPackageName();
                    if (customerAppPackageName2 != null) {
                        str3 = kg.util.KgUtils.getAppLabel(customerAppPackageName2);
                    }
                }
            }
            LockUtils.getInstance().getClass();
            // With a valid customer app, the icon is drawn as the view's foreground; a failed icon
            // lookup is only logged and the label is still set.
            if (LockUtils.isCustomerAppValid()) {
                try {
                    this.appIconView.setForeground(getPackageManager().getApplicationIcon(customerAppPackageName));
                } catch (Exception unused) {
                    Logger2.error("RelockReminderActivity", "Failed getting customer app icon");
                }
                this.appLabelView.setText(str3);
            } else if (TextUtils.isEmpty(customerAppPackageName)) {
                // With no package name, the generic not-installed text is shown. With a name such
                // as com.example.app, the name is filled into the formatted message.
                this.appLabelView.setText(R.string.support_customer_app_not_installed);
            } else {
                this.appLabelView.setText(String.format(getString(R.string.support_customer_app_is_not_installed), customerAppPackageName));
            }
        }
        this.okButton.setOnClickListener(this);
        // The app row reacts to clicks only when it is shown.
        if (this.customerAppEnabled) {
            this.appLayout.setOnClickListener(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishRelockReminderActivity");
        intentFilter.addAction("finishAllActivity");
        // Registered here, so even an instance still to be rebuilt in onResume can be finished by
        // broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        // Unregisters and drops the presenter before the base class tears down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        this.reminderInfo = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Immersive sticky mode with hidden navigation bar
        this.decorView.setSystemUiVisibility(13058);
        // Rebuilds the presenter if it has been cleared, because onClick reads its phone number
        // and activity.
        if (this.reminderInfo == null) {
            this.reminderInfo = new MenuPresenter(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregisterActivity in onStop, so UiManager tracks the screen only while it
        // is started.
        UiManager.getInstance().registerActivity(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        UiManager.getInstance().unregisterActivity(this);
    }
}
