/*
 * Callback contract for menu events; each method receives the MenuPresenter involved plus the
 * changed entry or the clicked item.
 */
package app.compat;

import android.view.MenuItem;

import popup.MenuItemModel;
import popup.MenuPresenter;

public interface MenuActionListener {
   void onMenuChanged(MenuPresenter menu, MenuItemModel entry);

   void onMenuItemClick(MenuPresenter menu, MenuItem item);
}
