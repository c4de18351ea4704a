package popup;

/**
 * Told when a menu closes and asked whether a submenu may be removed.
 */
public interface MenuCallback {
    void onPanelChanged(MenuPresenter menu, boolean allMenusAreClosing);

    boolean canRemove(MenuPresenter menu);
}
