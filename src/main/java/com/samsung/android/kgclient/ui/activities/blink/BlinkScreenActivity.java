/*
 * Shows a full-screen warning with the policy's message and the company's email and phone
 * contacts, and posts a matching notification. onCreate builds a WarningPresenter and finishes at
 * once if it has no policy action; otherwise it fills the views from the presenter and binds the
 * contact actions. Whenever the screen goes away (the OK button, onStop or onDestroy), closeBlink
 * checks the "isBlinkScreenOngoing" preference and, if it is set, schedules an exact alarm so the
 * screen comes back after the policy's interval. Local broadcasts "finishBlinkScreenActivity" and
 * "finishAllActivity" reach finishReceiver from the first onResume until onDestroy.
 */
package com.samsung.android.kgclient.ui.activities.blink;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgpolicy.ActionBlink;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.SepWrapper;

import app.alarm.AlarmScheduler;

import appcontext.AppContextHolder;

import ui.contact.ActionButtonsBinder;
import ui.contact.ContactItem;

import logging.Logger2;

import notify.NotificationHelper;
import notify.NotificationType;

import app.ui.dialog.ActivityFinishReceiver;

import ui.UiManager;

import presenter.WarningPresenter;

public class BlinkScreenActivity extends Activity implements View.OnClickListener, ActionButtonsBinder {
    public TextView emailAddressTv;
    public Button okButton;
    public WarningPresenter presenter;
    public LinearLayout footerLayout;
    public TextView messageTv;
    public View emailAddressLayout, phoneNumberLayout;
    public View decorView;

    /**
     * Registered in onResume for the two finish actions and unregistered only in onDestroy.
     */
    public final ActivityFinishReceiver finishReceiver = new ActivityFinishReceiver(this, 1);

    /**
     * Does nothing when presenter is null or the preference is false; an unset preference counts
     * as false, so no alarm is scheduled.
     */
    public final void closeBlink() {
        Logger2.info("BlinkScreenActivity", "@closeBlink");

        if (presenter != null) {
            if (KGSharedPreferences.getInstance().preferences.getBoolean("isBlinkScreenOngoing", false)) {
                Logger2.info("BlinkScreenActivity", "@closeBlink - temporarily close blink sceen");
                Logger2.info("BlinkPresenter", "@closeBlink");
                // Schedule the blink screen to come back after the policy interval
                long triggerAtMillis = ((ActionBlink) presenter.policyAction).getInterval() * 1000L + System.currentTimeMillis();
                AlarmScheduler.getInstance().scheduleAlarmAtExact(1, triggerAtMillis);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregisterActivity in onStop, so UiManager only tracks this activity while
        // it is visible.
        UiManager.getInstance().registerActivity(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Set again on each resume so the immersive, hidden-navigation state also holds after
        // returning to the screen. The light status bar flag gives dark icons on the light status
        // bar colour set in onCreate.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("finishBlinkScreenActivity");
        finishFilter.addAction("finishAllActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, finishFilter);

        // onCreate normally sets presenter already; this only rebuilds it if it is null.
        if (presenter == null) {
            presenter = new WarningPresenter(0);

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen without pressing OK, for example by going home, still schedules the
        // screen's return.
        closeBlink();
        UiManager.getInstance().unregisterActivity(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        closeBlink();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // OK schedules the return and then finishes. The email row shows a notice tagged "blink",
        // and the phone row calls the presenter's phone number.
        if (id == R.id.ok_btn) {
            closeBlink();
            finish();
        } else if (id == R.id.email_address_layout) {
            ContactItem.showNotice("blink", this);
        } else if (id == R.id.phone_number_layout) {
            ContactItem.callPhone(presenter.getPhoneNumber2(), this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen);

        // Every onCreate builds a fresh presenter, and with it the current policy action that the
        // rest of this method reads.
        presenter = new WarningPresenter(0);

        // Without a policy action there is nothing to show. finish() plus return skips the view
        // setup, and onStart and onResume do not run for an activity finished in onCreate, so
        // onResume never meets a null decorView.
        if (presenter.policyAction == null) {
            finish();
            return;
        }

        setContentView(R.layout.lockscreen);

        // decorView is kept for onResume, which applies the system UI flags to it.
        decorView = UiManager.getInstance().prepareWindow(getWindow(),
            "BlinkScreenActivity");

        emailAddressTv = findViewById(R.id.email_address_tv);
        emailAddressLayout = findViewById(R.id.email_address_layout);
        phoneNumberLayout = findViewById(R.id.phone_number_layout);
        okButton = findViewById(R.id.ok_btn);
        SepWrapper.setButtonShape(okButton);
        footerLayout = findViewById(R.id.footer_layout);
        messageTv = findViewById(R.id.message_tv);

        KgUtils.setStatusBarColor(this, R.color.col_E6E6E6);

        String companyName = presenter.getDefaultLabel();
        ActionBlink actionBlink = (ActionBlink) presenter.policyAction;
        // Falls back to empty text so setText never gets null.
        String message = actionBlink != null ? actionBlink.getMessage() : "";

        // Lets a long policy message scroll inside the TextView instead of being cut off.
        messageTv.setMovementMethod(new ScrollingMovementMethod());
        messageTv.setText(message);
        emailAddressTv.setText(getString(R.string.email_antifraud, presenter.getEmail()));

        ((TextView) findViewById(R.id.phone_number_tv)).setText(getString(R.string.phone_antifraud, presenter.getPhoneNumber2()));
        ((TextView) findViewById(R.id.company_tv)).setText(companyName);
        ((TextView) findViewById(R.id.phone_label_tv)).setText(getString(R.string.call_company, companyName));
        ((TextView) findViewById(R.id.email_label)).setText(getString(R.string.email_company, companyName));

        // Hands the contact views to the shared binder along with this activity as the click
        // target.
        ActionButtonsBinder.bindActions(presenter, footerLayout, emailAddressTv, emailAddressLayout, phoneNumberLayout, this);

        okButton.setOnClickListener(this);

        // The intent targets this activity, so the notification can reopen the warning screen. Its
        // title and text repeat the company label and message shown here.
        final Intent context = new Intent(AppContextHolder.getInstance().getContext(), BlinkScreenActivity.class);
        ActionBlink notificationAction = (ActionBlink) presenter.policyAction;
        NotificationHelper.showNotification(context, presenter.getDefaultLabel(), notificationAction != null ? notificationAction.getMessage() : "", true, NotificationType.BLINK);
    }
}
