/*
 * Completes the PIN dialog once it is shown. It looks up the PIN field and error text and copies
 * the stored PIN result into the countdown manager's failed-attempt count. It also makes the
 * activity's retry state the manager's callback and blocks input while a countdown runs. Finally
 * it wires the confirm and cancel buttons to listeners that reach the activity through this
 * object.
 */
package com.samsung.android.kgclient.ui.activities.support;

import android.content.DialogInterface;
import android.view.View;

import com.samsung.android.kgclient.R;

import connection.ConfigConstants;
import countdown.CountdownManager;

public final class InputPinShowListener implements DialogInterface.OnShowListener {
	public final SupportScreenActivity.InputPinActivity activity;

	public InputPinShowListener(SupportScreenActivity.InputPinActivity activity) {
		this.activity = activity;
	}

	public final void onShow(DialogInterface dialog) {
		if (this.activity.pinDialog != null) {
			this.activity.pinEditText = this.activity.pinDialog.findViewById(R.id.support_pin_et_pin);
			this.activity.errorText = this.activity.pinDialog.findViewById(R.id.support_pin_tv_error_message);
			this.activity.pinEditText.setOnEditorActionListener(this.activity);
			int stateCode = ConfigConstants.pinResult;
			CountdownManager.failedAttemptsCount = stateCode;
			CountdownManager countdownManager = CountdownManager.getInstance();
			InputPinState retryCallback = this.activity.retryCallback;
			countdownManager.countdownCallback = retryCallback;
			CountdownManager.getInstance();
			boolean countingDown = CountdownManager.isCountingDown;
			this.activity.setInputEnabled(!countingDown);
			// During a countdown the current result is kept on the callback and the error text is
			// shown (0 is View.VISIBLE).
			if (countingDown) {
				retryCallback.savedCode = stateCode;
				this.activity.errorText.setVisibility(0);
			}
		}

		// -1 and -2 are the dialog's positive and negative buttons; listeners set directly on them
		// replace the default handling that would dismiss the dialog.
		View pinButton = this.activity.pinDialog.getButton(-1);
		View negativeButton = this.activity.pinDialog.getButton(-2);
		pinButton.setOnClickListener(new PinConfirmListener(this));
		negativeButton.setOnClickListener(new PinCancelListener(this));
	}
}
