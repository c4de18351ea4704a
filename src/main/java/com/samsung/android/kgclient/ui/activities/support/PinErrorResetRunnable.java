/*
 * Returns the PIN dialog to its ready state: it hides and clears the error text, re-enables input
 * and puts focus back on the PIN field.
 */
package com.samsung.android.kgclient.ui.activities.support;

public final class PinErrorResetRunnable implements Runnable {
	public final InputPinState state;

	public PinErrorResetRunnable(InputPinState state) {
		this.state = state;
	}

	public final void run() {
		// 8 is View.GONE, so the hidden message takes no space.
		this.state.activity.errorText.setVisibility(8);
		this.state.activity.errorText.setText("");
		this.state.activity.setInputEnabled(true);
		this.state.activity.pinEditText.requestFocus();
	}
}
