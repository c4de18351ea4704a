/*
 * Shows a cascade of menus. show displays every entry in entries and records each one once in
 * showingEntries. dismiss closes the recorded entries and empties the list. The first recorded
 * entry answers isShowing, and the last one answers getListView.
 */
package popup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A menu with cascading submenus: entries are its menus, showingEntries those on screen.
 */
public final class DropDownPopup implements PopupProvider {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
    public final ArrayList showingEntries = new ArrayList();
    public View anchorView;
    public boolean closingMenu;

    @Override
    public boolean isShowing() {
        // Only the first recorded menu decides whether the cascade counts as showing.
        return !showingEntries.isEmpty() && ((MenuItemEntry) showingEntries.get(0)).menuItem.popup.isShowing();
    }

    @Override
    public void show() {
        for (Object entry : entries) {
            ((MenuItemEntry) entry).menuItem.show();
            // The contains check keeps a repeated show from recording an entry twice.
            if (!showingEntries.contains(entry)) {
                showingEntries.add(entry);
            }
        }
    }

    @Override
    public void dismiss() {
        for (Object entry : showingEntries) {
            ((MenuItemEntry) entry).menuItem.popup.dismiss();
        }
        showingEntries.clear();
    }

    @Override
    public ListView getListView() {
        // Uses the most recently recorded entry, or null when nothing is recorded.
        return showingEntries.isEmpty() ? null : (ListView) ((MenuItemEntry) showingEntries.get(showingEntries.size() - 1)).menuItem.popup.getContentView();
    }
}
