/*
 * Listens on the local broadcast bus on behalf of a DownloadPolicyActivity and ends its
 * policy-download wait. A finish action, whether sent at the end of the download or by the timeout
 * task, re-enables the system keys, dismisses the progress dialog, cancels the pending timeout and
 * closes the activity. An app-updating action only shows a status dialog and leaves the wait
 * running.
 */
package com.samsung.android.kgclient.ui.activities.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.kg.helper.KGServiceHelper;
import logging.Logger2;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.utils.KgUtils;

public final class DownloadPolicyReceiver extends BroadcastReceiver {
    public final SupportScreenActivity.DownloadPolicyActivity activity;

    public DownloadPolicyReceiver(SupportScreenActivity.DownloadPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (null == context) {
            Logger2.error("DownloadPolicyActivity", "@onReceive - context is null");
            return;
        }

        if (null == intent) {
            Logger2.error("DownloadPolicyActivity", "@onReceive - intent is null");
            return;
        }

        String action = intent.getAction();
        if (null == action) {
            Logger2.error("DownloadPolicyActivity", "@onReceive - action is null");
            return;
        }

        switch (action) {
            case "finishDownloadPolicyActivity":
            case "finishAllActivity":
                // hasResult is checked on its own because getBooleanExtra falls back to true; only
                // a broadcast that carried a result, such as the timeout's false, schedules the
                // result runnable.
                boolean hasResult = intent.hasExtra("result");
                boolean result = intent.getBooleanExtra("result", true);
                // onPause re-enables the keys as well; doing it here too restores them before the
                // activity starts closing.
                KGServiceHelper.updateProcessState(true);
                activity.updateDownloadState(true);
                Dialog dialog = activity.progressDialog;
                if (null != dialog) dialog.dismiss();
                Handler handlerLocal = activity.handler;
                Runnable taskLocal = activity.timeoutTask;
                // Removing the timeout stops a late FinishDownloadPolicyTask from sending a second
                // finish broadcast after this one.
                if (null != handlerLocal && null != taskLocal) handlerLocal.removeCallbacks(taskLocal);

                if (hasResult) activity.runOnUiThread(new DownloadPolicyResultRunnable(activity, result));
                // The result code is always canceled; SupportScreenActivity rebuilds its
                // preferences for request code 0 whatever the code is.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case "toastKGAppUpdating":
                KgUtils.showStatusDialog(activity, R.string.support_download_policy_app_updating);
                break;
        }
    }
}
