/*
 * Listens for local broadcasts and closes the PIN entry activity it was built for when the action
 * asks that screen, or every screen, to finish.
 */
package com.samsung.android.kgclient.ui.activities.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

public final class InputPinReceiver extends BroadcastReceiver {
	public final SupportScreenActivity.InputPinActivity activity;

	public InputPinReceiver(SupportScreenActivity.InputPinActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		// A null context or intent is logged and ignored, a null action is ignored silently, and
		// any other action leaves the activity open.
		if (context == null) {
			Logger2.error("InputPinReceiver", "@onReceive - context is null");
		} else if (intent == null) {
			Logger2.error("InputPinReceiver", "@onReceive - intent is null");
		} else {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals("finishInputPinActivity") || action.equals("finishAllActivity")) {
					this.activity.finish();
				}
			}
		}
	}
}
