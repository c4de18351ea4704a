package viewsupport;

import android.view.View;

/** Posts work for the next animation frame of a view. */
public final class ViewPosting {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        if (view != null) {
            view.postOnAnimationDelayed(action, delayMillis);
        }
    }
}
