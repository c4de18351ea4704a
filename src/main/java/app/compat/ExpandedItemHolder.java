package app.compat;

import popup.MenuItemModel;

/**
 * The toolbar menu item whose action view is expanded, if any.
 */
public final class ExpandedItemHolder {
    public MenuItemModel expandedItem;
}
