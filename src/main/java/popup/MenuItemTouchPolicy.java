package popup;

/**
 * Runs a menu item; true when it was handled.
 */
public interface MenuItemTouchPolicy {
    boolean invokeItem(MenuItemModel item);
}
