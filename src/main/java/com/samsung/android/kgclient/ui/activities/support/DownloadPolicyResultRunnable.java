/*
 * Carries the outcome of a policy download back to the support screen and, when run, shows a
 * status dialog on the wrapped activity, with the success string for true and the failure string
 * for false.
 */
package com.samsung.android.kgclient.ui.activities.support;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.utils.KgUtils;

public final class DownloadPolicyResultRunnable implements Runnable {
	public final SupportScreenActivity.DownloadPolicyActivity activity;
	public final boolean success;

	public DownloadPolicyResultRunnable(SupportScreenActivity.DownloadPolicyActivity activity, boolean success) {
		this.activity = activity;
		this.success = success;
	}

	public final void run() {
		KgUtils.showStatusDialog(this.activity.activity, this.success ? R.string.support_download_policy_success : R.string.support_download_policy_failed);
	}
}
