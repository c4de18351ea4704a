package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

import compat.WindowInsetsHolder;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class CoordinatorLayout extends FrameLayout {
    /** The last window insets applied. */
    public WindowInsetsHolder n;
    /** True when those insets have a top inset to draw the status bar background in. */
    public boolean o_3;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
