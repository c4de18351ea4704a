/*
 * Shows a full-screen reminder to install a pending software update, filled from the ActionFota
 * policy held by a TaggedHolder built in onCreate. The OK button finishes the screen, schedules
 * the next reminder and opens the software update screen. The phone row starts a call and the
 * email row shows a notice, both through ContactItem. Whenever the screen stops or is destroyed,
 * closeFotaBlink schedules the reminder again, but only while the isFotaBlinkScreenOngoing
 * preference is true. A local broadcast receiver, registered in onResume and removed in onDestroy,
 * listens for two finish actions.
 */
package com.samsung.android.kgclient.ui.activities.fota;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgpolicy.ActionFota;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.SepWrapper;

import app.alarm.AlarmScheduler;
import ui.contact.ActionButtonsBinder;
import ui.contact.ContactItem;
import logging.Logger2;
import app.adapter.TaggedHolder;
import app.ui.dialog.ActivityFinishReceiver;
import ui.UiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FotaBlinkReminderActivity extends Activity implements ActionButtonsBinder, View.OnClickListener {
    public View decorView;
    public View emailAddressLayout;
    public TextView emailAddressView;
    public LinearLayout footerLayout;
    public TextView messageView;
    public View phoneNumberLayout;
    public TaggedHolder presenter;
    public Button okButton;
    /**
     * Listens for the finishFotaBlinkReminderActivity and finishAllActivity local broadcasts once
     * onResume has registered it.
     */
    public final ActivityFinishReceiver receiver = new ActivityFinishReceiver(this, 4);

    /**
     * Puts the reminder off rather than ending it. It needs a presenter and the ongoing flag,
     * which reads as false when unset. With both, it sets an exact alarm at now plus the policy's
     * reminder interval. For example, an interval of 3600000 ms at time T gives an alarm at
     * T+3600000. Each call measures from the current clock.
     */
    public final void closeFotaBlink() {
        Logger2.info("FotaBlinkReminderActivity", "@closeFotaBlink");
        TaggedHolder presenter = this.presenter;
        if (presenter != null && KGSharedPreferences.getInstance().preferences.getBoolean("isFotaBlinkScreenOngoing", false)) {
            Logger2.info("FotaBlinkReminderActivity", "@closeFotaBlink - temporarily close blink sceen");
            Logger2.info("FotaBlinkReminderPresenter", "@closeFotaBlink");
            AlarmScheduler instance = AlarmScheduler.getInstance();
            // Show the reminder again once the configured interval has passed
            long currentTimeMillis = System.currentTimeMillis() + ((ActionFota) presenter.target).getReminderInterval();
            instance.getClass();
            AlarmScheduler.scheduleAlarmAtExact(24, currentTimeMillis);
        }
    }

    @Override
    public void onClick(View view) {
        // Acts on three view ids only; clicks from any other view fall through and do nothing.
        int id = view.getId();
        if (id != R.id.email_address_layout) {
            if (id != R.id.ok_btn) {
                if (id == R.id.phone_number_layout) {
                    // The phone row leaves this screen open after handing the policy's number to
                    // ContactItem.
                    ContactItem.callPhone(((ActionFota) this.presenter.target).getPhoneNumber(), this);
                    return;
                }
                return;
            }
            // OK finishes the screen, reschedules through closeFotaBlink, and then opens software
            // update with this activity as context.
            finish();
            closeFotaBlink();
            kg.util.KgUtils.launchSoftwareUpdate(this);
            return;
        }
        this.presenter.getClass();
        // The email row shows the notice keyed "fota" instead of using the policy's email address
        // here.
        ContactItem.showNotice("fota", this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lockscreen);
        // A holder without a target policy leaves nothing to show, so the screen finishes before
        // any view lookup or cast of target.
        TaggedHolder fotaPresenter = new TaggedHolder(23);
        this.presenter = fotaPresenter;
        if (fotaPresenter.target == null) {
            finish();
            return;
        }
        setContentView(R.layout.lockscreen);
        // prepareWindow returns the decor view that onResume later sets to immersive mode.
        this.decorView = UiManager.getInstance().prepareWindow(getWindow(), "FotaBlinkReminderActivity");
        this.emailAddressView = (TextView) findViewById(R.id.email_address_tv);
        this.emailAddressLayout = findViewById(R.id.email_address_layout);
        this.phoneNumberLayout = findViewById(R.id.phone_number_layout);
        this.okButton = (Button) findViewById(R.id.ok_btn);
        this.okButton.setText(getString(R.string.fota_restriction_update_now).toUpperCase());
        SepWrapper.setButtonShape(this.okButton);
        this.footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        this.messageView = (TextView) findViewById(R.id.message_tv);
        KgUtils.setStatusBarColor(this, R.color.col_E6E6E6);
        // The presenter's default label fills the company placeholder in both the call and email
        // labels.
        String defaultLabel = this.presenter.getDefaultLabel();
        String reminderMessage = ((ActionFota) this.presenter.target).getReminderMessage();
        // Lets a long reminder message scroll inside its text view.
        this.messageView.setMovementMethod(new ScrollingMovementMethod());
        this.messageView.setText(reminderMessage);
        this.emailAddressView.setText(getString(R.string.email_antifraud, ((ActionFota) this.presenter.target).getEmailAddress()));
        ((TextView) findViewById(R.id.phone_number_tv)).setText(getString(R.string.phone_antifraud, ((ActionFota) this.presenter.target).getPhoneNumber()));
        ((TextView) findViewById(R.id.company_tv)).setText(R.string.fota_restriction_title);
        ((TextView) findViewById(R.id.phone_label_tv)).setText(getString(R.string.call_company, defaultLabel));
        ((TextView) findViewById(R.id.email_label)).setText(getString(R.string.email_company, defaultLabel));
        // The presenter, footer, email and phone views and this listener go to ActionButtonsBinder
        // for the contact rows; the OK button is wired separately just below.
        ActionButtonsBinder.bindActions(this.presenter, this.footerLayout, this.emailAddressView, this.emailAddressLayout, this.phoneNumberLayout, this);
        this.okButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destruction reschedules as well, so closing the screen by any path still brings the
        // reminder back while the flag holds.
        closeFotaBlink();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Immersive sticky mode with hidden navigation bar
        this.decorView.setSystemUiVisibility(13058);
        // The receiver is registered each time the screen resumes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishFotaBlinkReminderActivity");
        intentFilter.addAction("finishAllActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
        // Rebuilds the presenter if it has been cleared, because closeFotaBlink and onClick read
        // its target.
        if (this.presenter == null) {
            this.presenter = new TaggedHolder(23);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here is paired with unregisterActivity in onStop.
        UiManager.getInstance().registerActivity(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the foreground, for example by pressing Home, schedules the next reminder.
        closeFotaBlink();
        UiManager.getInstance().unregisterActivity(this);
    }
}
