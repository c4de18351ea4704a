package popup;

/**
 * A submenu: the item that opens it inside its parent menu.
 */
public class SubMenuModel extends MenuPresenter {
    public final MenuPresenter parentMenu;
    public final MenuItemModel item;

    public SubMenuModel(MenuPresenter parentMenu, MenuItemModel item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuPresenter getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
