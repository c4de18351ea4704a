package popup;

/**
 * A menu item as menus and their listeners see it.
 */
public interface MenuItemModel extends PopupMenuItem {
}
