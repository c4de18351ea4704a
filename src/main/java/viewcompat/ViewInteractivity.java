package viewcompat;

import android.view.View;

/** Whether a view reacts to clicks. */
public final class ViewInteractivity {
    public static boolean isInteractive(View view) {
        return view.hasOnClickListeners();
    }
}
