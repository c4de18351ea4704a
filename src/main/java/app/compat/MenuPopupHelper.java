package app.compat;

import popup.MenuCallback;
import popup.MenuPresenter;
import popup.PopupFactory;
import popup.PopupProvider;

/**
 * Shows an action bar menu: the overflow popup and the popup of an action item.
 * pendingOpen is set while an overflow open is posted.
 */
public final class MenuPopupHelper {
    public MenuCallback callback;
    public MenuPresenter menu;
    public PopupFactory overflowPopup;
    public PopupFactory itemPopup;
    public Runnable pendingOpen;

    public void show() {
        showMenu();
    }

    public void showMenu() {
        if (overflowPopup != null && !overflowPopup.getPopup().isShowing()) {
            overflowPopup.getPopup().show();
        }
    }

    public void hideMenu() {
        if (overflowPopup != null) {
            PopupProvider popup = overflowPopup.getPopup();
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
