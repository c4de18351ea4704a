/*
 * Timeout action posted by DownloadPolicyActivity: it broadcasts the finish action locally with a
 * false result, so DownloadPolicyReceiver closes the waiting screen.
 */
package com.samsung.android.kgclient.ui.activities.support;

import android.content.Intent;

import com.samsung.android.kgclient.utils.KgUtils;

public final class FinishDownloadPolicyTask implements Runnable {
    @Override
    public final void run() {
        Intent intent = new Intent("finishDownloadPolicyActivity");
        intent.putExtra("result", false);
        KgUtils.sendLocalBroadcast(intent);
    }
}
