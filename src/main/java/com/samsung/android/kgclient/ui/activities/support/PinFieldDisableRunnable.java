/*
 * When run, turns off PIN input on the activity reached through the given state.
 */
package com.samsung.android.kgclient.ui.activities.support;

public final class PinFieldDisableRunnable implements Runnable {
	public final InputPinState state;

	public PinFieldDisableRunnable(InputPinState state) {
		this.state = state;
	}

	public final void run() {
		this.state.activity.setInputEnabled(false);
	}
}
