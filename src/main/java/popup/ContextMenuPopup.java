/*
 * Adapts one MenuItemData to PopupProvider. The constructor points its anchor at the given view,
 * show goes through MenuItemData.show, and the other calls go straight to its popup.
 */
package popup;

import android.view.View;
import android.widget.ListView;

import compat.MenuItemData;

/**
 * A menu in one popup window below its anchor.
 */
public final class ContextMenuPopup implements PopupProvider {
    public final MenuItemData popupWindow;
    public View anchorView;

    public ContextMenuPopup(MenuItemData popupWindow, View anchorView) {
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
        popupWindow.anchor = anchorView;
    }

    @Override
    public boolean isShowing() {
        return popupWindow.popup.isShowing();
    }

    @Override
    public void show() {
        popupWindow.show();
    }

    @Override
    public void dismiss() {
        popupWindow.popup.dismiss();
    }

    @Override
    public ListView getListView() {
        // The cast requires the popup's content view to be a ListView; any other view throws
        // ClassCastException.
        return (ListView) popupWindow.popup.getContentView();
    }
}
