/*
 * Shows, over the keyguard, a message taken from KgStateInfo, with the company name in the title
 * and labels, a phone row and an OK button. OK cancels the OVERDUE notification and closes the
 * screen. The phone row starts a call and closes the screen on voice-capable devices. The screen
 * is built only when the launching intent carries a flag extra other than -1, or there is no
 * intent; otherwise it finishes at once. Local broadcasts finishOverdueActivity and
 * finishAllActivity are registered once the screen is built and are removed in onDestroy.
 */
package com.samsung.android.kgclient.ui.activities.overdue;

import common.KgStateInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.SepWrapper;

import ui.contact.ActionButtonsBinder;
import ui.contact.ContactItem;
import notify.NotificationHelper;
import notify.NotificationType;
import app.ui.dialog.ActivityFinishReceiver;
import ui.UiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OverdueMessageActivity extends Activity implements View.OnClickListener, ActionButtonsBinder {
    public View decorView;
    public View emailAddressLayout;
    public LinearLayout footerLayout;
    public TextView messageView;
    /**
     * Source of the message, company name and phone number; it is cleared in onDestroy and rebuilt
     * in onResume.
     */
    public KgStateInfo overdueInfo;
    public View phoneNumberLayout;
    public Button okButton;
    public final ActivityFinishReceiver receiver = new ActivityFinishReceiver(this, 5);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ok_btn) {
            if (id == R.id.phone_number_layout) {
                // On a device that cannot place voice calls the screen stays open after the call
                // attempt.
                ContactItem.callPhone((String) this.overdueInfo.phoneNumber, this);
                if (KgUtils.isVoiceCapable()) {
                    finish();
                    return;
                }
                return;
            }
            return;
        }
        // Cancels the notification before finishing, so it does not linger once the user has
        // acknowledged the screen.
        NotificationHelper.cancelNotification(NotificationType.OVERDUE);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Show over the keyguard
        getWindow().addFlags(524288);
        setContentView(R.layout.lockscreen);
        this.overdueInfo = new KgStateInfo(this);
        Intent intent = getIntent();
        // A missing flag extra reads as the default -1, so the screen finishes. For example,
        // flag=0 builds the screen, while an intent with no flag finishes it.
        if (intent == null || -1 != intent.getIntExtra("flag", -1)) {
            this.decorView = UiManager.getInstance().prepareWindow(getWindow(), "OverdueMessageActivity");
            TextView textView = (TextView) findViewById(R.id.email_address_tv);
            this.emailAddressLayout = findViewById(R.id.email_address_layout);
            this.phoneNumberLayout = findViewById(R.id.phone_number_layout);
            this.okButton = (Button) findViewById(R.id.ok_btn);
            SepWrapper.setButtonShape(this.okButton);
            this.footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
            this.messageView = (TextView) findViewById(R.id.message_tv);
            KgUtils.setStatusBarColor(this, R.color.col_E6E6E6);
            String str = (String) this.overdueInfo.companyName;
            this.messageView.setMovementMethod(new ScrollingMovementMethod());
            this.messageView.setText((String) this.overdueInfo.message);
            ((TextView) findViewById(R.id.phone_number_tv)).setText(getString(R.string.phone_antifraud, (String) this.overdueInfo.phoneNumber));
            ((TextView) findViewById(R.id.company_tv)).setText(str);
            ((TextView) findViewById(R.id.phone_label_tv)).setText(getString(R.string.call_company, str));
            ((TextView) findViewById(R.id.email_label)).setText(getString(R.string.email_company, str));
            // Footer becomes VISIBLE and the email row GONE, so this screen never offers email.
            this.footerLayout.setVisibility(0);
            this.emailAddressLayout.setVisibility(8);
            // The phone row is clickable only with a non-empty number; otherwise it turns
            // INVISIBLE and keeps its space in the footer.
            if (!TextUtils.isEmpty((String) this.overdueInfo.phoneNumber)) {
                this.phoneNumberLayout.setOnClickListener(this);
            } else {
                this.phoneNumberLayout.setVisibility(4);
            }
            this.okButton.setOnClickListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("finishOverdueActivity");
            intentFilter.addAction("finishAllActivity");
            // The receiver is registered only on the path that builds the screen.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
            return;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        this.overdueInfo = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // decorView stays null when onCreate finished early, so the guard skips the immersive
        // flags.
        View view = this.decorView;
        if (view != null) {
            // Immersive sticky mode with hidden navigation bar
            view.setSystemUiVisibility(13058);
        }
        if (this.overdueInfo == null) {
            this.overdueInfo = new KgStateInfo(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        UiManager.getInstance().registerActivity(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        UiManager.getInstance().unregisterActivity(this);
    }
}
