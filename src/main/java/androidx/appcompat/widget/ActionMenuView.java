package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class ActionMenuView extends LinearLayout {
    /** Listener of the menu's popups. */
    public app.adapter.TaggedHolder u;
    /** The overflow menu presenter. */
    public app.compat.MenuPopupHelper s;

    public ActionMenuView(Context context) {
        super(context);
    }
}
