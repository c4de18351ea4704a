package ui;

import android.view.View;

import logging.Logger2;

/**
 * Puts the immersive flags back on the decor view when the system shows its bars again.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;
    public final String tag;

    public SystemUiVisibilityListener(View decorView, String tag) {
        this.decorView = decorView;
        this.tag = tag;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION: the navigation bar came back when it is cleared.
        if ((visibility & 2) == 0) {
            Logger2.info(tag, "@onSystemUiVisibilityChange - " + visibility);
            decorView.setSystemUiVisibility(4866);
        }
    }
}
