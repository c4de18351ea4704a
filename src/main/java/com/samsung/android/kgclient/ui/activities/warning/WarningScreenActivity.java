/*
 * Shows a full-screen warning whose text is the stored offline lock warning message, along with
 * the company name, email address and phone number taken from a presenter. If no message is
 * stored, the screen closes before building anything. While it is open, it closes on local
 * broadcasts aimed at it or at all screens, and it posts a notification that reopens it. The OK
 * button closes the screen, the email row shows a notice and the phone row places a call.
 */
package com.samsung.android.kgclient.ui.activities.warning;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.SepWrapper;

import callback.WarningCallback;
import ui.contact.ActionButtonsBinder;
import ui.contact.ContactItem;
import app.ui.dialog.ActivityFinishReceiver;
import notify.NotificationHelper;
import notify.NotificationType;
import presenter.WarningPresenter;
import ui.UiManager;

import java.util.HashMap;

public class WarningScreenActivity extends Activity implements View.OnClickListener, WarningCallback, ActionButtonsBinder {

	public Button okButton;
	public TextView emailView;
	public View emailLayout;
	public TextView messageView;
	public View phoneLayout;
	public LinearLayout footerLayout;
	public View immersiveView;

	public WarningPresenter presenter;
	/**
	 * Registered for the finish actions near the end of onCreate and unregistered in onDestroy.
	 */
	public final ActivityFinishReceiver finishReceiver = new ActivityFinishReceiver(this, 8);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lockscreen);
		presenter = new WarningPresenter(this);
		// An empty or missing message leaves nothing to show, so the activity finishes before any
		// view is looked up, any receiver is registered or any notification is posted.
		if (TextUtils.isEmpty(KGSharedPreferences.getInstance().preferences.getString("OFFLINE_LOCK_WARNING_MESSAGE", ""))) {
			finish();
			return;
		}
		// The returned view is kept so that onResume can reapply its system UI flags.
		immersiveView = UiManager.getInstance().prepareWindow(getWindow(), "WarningScreenActivity");
		emailView = findViewById(R.id.email_address_tv);
		emailLayout = findViewById(R.id.email_address_layout);
		messageView = findViewById(R.id.message_tv);
		phoneLayout = findViewById(R.id.phone_number_layout);
		okButton = findViewById(R.id.ok_btn);
		SepWrapper.setButtonShape(okButton);
		footerLayout = findViewById(R.id.footer_layout);

		KgUtils.setStatusBarColor(this, R.color.col_E6E6E6);

		String companyName = presenter.getDefaultLabel();
		messageView.setMovementMethod(new ScrollingMovementMethod());
		messageView.setText(KGSharedPreferences.getInstance().preferences.getString("OFFLINE_LOCK_WARNING_MESSAGE", ""));
		emailView.setText(getString(R.string.email_antifraud, presenter.getEmail()));
		((TextView) findViewById(R.id.phone_number_tv)).setText(getString(R.string.phone_antifraud, presenter.getPhoneNumber2()));
		((TextView) findViewById(R.id.company_tv)).setText(companyName);
		((TextView) findViewById(R.id.phone_label_tv)).setText(getString(R.string.call_company, companyName));
		((TextView) findViewById(R.id.email_label)).setText(getString(R.string.email_company, companyName));
		// The last argument is this activity, whose onClick handles the email and phone rows.
		ActionButtonsBinder.bindActions(presenter, footerLayout, emailView, emailLayout, phoneLayout, this);

		okButton.setOnClickListener(this);

		// Either action closes the screen through finishReceiver; with LocalBroadcastManager only
		// broadcasts sent inside this app reach it.
		IntentFilter rules = new IntentFilter();
		rules.addAction("finishWarningActivity");
		rules.addAction("finishAllActivity");
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, rules);

		// Post the warning as a notification that reopens this screen
		WarningPresenter warningPresenter = presenter;
		// The message is read from preferences again and stored in a one-entry map under
		// "warningMessage", and that entry becomes the notification body.
		String warningMessage = KGSharedPreferences.getInstance().preferences.getString("OFFLINE_LOCK_WARNING_MESSAGE", "");
		HashMap<String, String> extras = new HashMap<>();
		extras.put("warningMessage", warningMessage);
		WarningScreenActivity view = (WarningScreenActivity) warningPresenter.view;
		Intent intent = new Intent(view, WarningScreenActivity.class);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the intent start the screen from
		// outside an activity task, such as from a notification.
		intent.addFlags(268435456);
		// The company label from the presenter becomes the notification title.
		NotificationHelper.showNotification(intent, view.presenter.getDefaultLabel(), extras.get("warningMessage"), true, NotificationType.WARNING);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		presenter = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the newest intent so that later getIntent calls return it rather than the intent
		// that first started the screen.
		setIntent(intent);
	}

	public void onResume() {
		super.onResume();
		// immersiveView is null when onCreate finished early, and in that case the flags are
		// skipped.
		if (immersiveView != null) {
			immersiveView.setSystemUiVisibility(13058);
		}

		// onDestroy clears the presenter, so a new one is built here whenever it is missing.
		if (presenter == null) {
			presenter = new WarningPresenter(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with unregisterActivity in onStop so UiManager tracks which screen is visible.
		UiManager.getInstance().registerActivity(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		UiManager.getInstance().unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Only the OK button, the email row and the phone row are handled; clicks on any other
		// view do nothing.
		switch (v.getId()) {
			case R.id.ok_btn:
				finish();
				break;
			case R.id.email_address_layout:
				ContactItem.showNotice("warning", this);
				break;
			case R.id.phone_number_layout:
				ContactItem.callPhone(presenter.getPhoneNumber2(), this);
				break;
		}
	}

}
