package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import app.compat.ExpandedItemHolder;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class Toolbar extends FrameLayout {
    /** The presenter of the expanded action view, if any. */
    public ExpandedItemHolder J;
    /** The toolbar's menu view. */
    public ActionMenuView a_3;

    public Toolbar(Context context) {
        super(context);
    }
}
