/*
 * Keeps the text-selection action mode open while hiding its share, assist and id-0 entries. Item
 * clicks are left to default handling by returning false.
 */
package app.email;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class EmailActionModeCallback implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Hide the share, assist and id-0 items of the menu
        for (int count = 0; count < menu.size(); count++) {
            MenuItem item = menu.getItem(count);
            if (item.getItemId() == android.R.id.shareText ||
                    item.getItemId() == android.R.id.textAssist ||
                    item.getItemId() == 0) {
                item.setVisible(false);
            }
        }
        // Returning true tells the framework the menu was updated.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
