package compat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

/**
 * One popup window of a menu, shown below its anchor. modal popups are left alone on layout
 * changes; pendingRunnable is posted on handler while a press inside the popup lasts.
 */
public final class MenuItemData {
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;
    public boolean modal;
    public View anchor;

    public MenuItemData(PopupWindow popup) {
        this.popup = popup;
    }

    /**
     * Shows the popup below the anchor, or moves an already showing one there.
     */
    public void show() {
        if (popup.isShowing()) {
            popup.update(anchor, popup.getWidth(), popup.getHeight());
        } else {
            popup.showAsDropDown(anchor);
        }
    }
}
