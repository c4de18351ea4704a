/*
 * Holds the PIN activity and a saved result code; this object is handed to the countdown manager
 * as its callback.
 */
package com.samsung.android.kgclient.ui.activities.support;

import countdown.PinCallback;

public final class InputPinState implements PinCallback {
	public final SupportScreenActivity.InputPinActivity activity;
	public int savedCode;

	public InputPinState(SupportScreenActivity.InputPinActivity activity) {
		this.activity = activity;
	}

}
