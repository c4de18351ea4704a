package app.compat;

import android.view.MenuItem;

import popup.MenuEntry;
import popup.MenuGroup;

/**
 * Receives menu content changes and item clicks from a menu group.
 */
public interface MenuActionListener {
   void onMenuChanged(MenuGroup menu, MenuEntry entry);

   void onMenuItemClick(MenuGroup menu, MenuItem item);
}
