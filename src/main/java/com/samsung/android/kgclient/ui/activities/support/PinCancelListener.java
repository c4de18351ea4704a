/*
 * Closes the PIN activity when the dialog's cancel button is clicked, reaching it through the show
 * listener that created this object.
 */
package com.samsung.android.kgclient.ui.activities.support;

import android.view.View;

public final class PinCancelListener implements View.OnClickListener {
	public final InputPinShowListener dialogListener;

	public PinCancelListener(InputPinShowListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public final void onClick(View v) {
		this.dialogListener.activity.finish();
	}
}
