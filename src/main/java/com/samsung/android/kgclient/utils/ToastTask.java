/*
 * Shows a long toast with a fixed message when run. The given AlertDialogBuilder serves as the
 * Context, or the application context when it is null. Toast.makeText needs a thread with a
 * Looper, so run must execute on one such as the main thread.
 */
package com.samsung.android.kgclient.utils;

import android.widget.Toast;

import appcontext.AppContextHolder;

import ui.AlertDialogBuilder;

public final class ToastTask implements Runnable {
    public final AlertDialogBuilder context;
    public final String message;

    public ToastTask(AlertDialogBuilder context2, String message2) {
        this.context = context2;
        this.message = message2;
    }

    @Override
    public final void run() {
        if (this.context != null) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.context, this.message, 1).show();
        } else {
            Toast.makeText(AppContextHolder.getInstance().getContext(), this.message, 1).show();
        }
    }
}
