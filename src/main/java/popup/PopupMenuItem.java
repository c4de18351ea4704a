package popup;

import android.view.MenuItem;

/**
 * An item of a popup menu.
 */
public interface PopupMenuItem extends MenuItem {
}
