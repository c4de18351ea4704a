package ui;

import android.content.Intent;

import appcontext.AppContextHolder;

/**
 * Starts the held activity intent from the application context when run, so a screen can be
 * opened after a delay. Kind 0 is the only kind.
 */
public final class StartActivityRunnable implements Runnable {
    public final Intent intent;
    public final int kind;

    public StartActivityRunnable(Intent intent, int kind) {
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppContextHolder.getInstance().getContext().startActivity(intent);
    }
}
