/*
 * Immutable record that pairs a menu item's data with the presenter that shows it and the item's
 * position.
 */
package popup;

import compat.MenuItemData;

public final class MenuItemEntry
{
    public final MenuItemData menuItem;

    public final MenuPresenter menu;

    public final int position;

    public MenuItemEntry(MenuItemData menuItem, MenuPresenter menu, int position)
    {
        this.menuItem = menuItem;
        this.menu = menu;
        this.position = position;
    }
}
