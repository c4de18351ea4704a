/*
 * When the dialog's confirm button is clicked, reads the text typed into the PIN field and passes
 * it unchanged to the activity's verifyPin.
 */
package com.samsung.android.kgclient.ui.activities.support;

import android.view.View;

public final class PinConfirmListener implements View.OnClickListener {
	public final InputPinShowListener dialogListener;

	public PinConfirmListener(InputPinShowListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public final void onClick(View v) {
		String pin = this.dialogListener.activity.pinEditText.getText().toString();
		this.dialogListener.activity.verifyPin(pin);
	}
}
