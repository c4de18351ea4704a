package androidx.appcompat.view.menu;

import android.content.Context;
import android.widget.TextView;

import popup.MenuItemModel;
import popup.MenuItemTouchPolicy;
import popup.PopupCallback;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class ActionMenuItemView extends TextView {
    /** The item shown. */
    public MenuItemModel f;
    /** Runs the item when the view is clicked. */
    public MenuItemTouchPolicy i;
    /** Gives the item's popup. */
    public PopupCallback k;

    public ActionMenuItemView(Context context) {
        super(context);
    }
}
