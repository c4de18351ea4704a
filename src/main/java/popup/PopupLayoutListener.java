/*
 * Reacts to global layout passes for two popup types chosen by mode: 1 for ContextMenuPopup and
 * any other value for DropDownPopup. A popup that is showing and not modal is dismissed when its
 * anchor view is null or not shown. Otherwise it is shown again, so it follows layout changes.
 */
package popup;

import android.view.View;

import java.util.ArrayList;

public final class PopupLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    public final PopupProvider target;
    public final int mode;

    public PopupLayoutListener(PopupProvider target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    public final void onGlobalLayout()
    {
        switch(mode)
        {
            case 1:
                // ContextMenuPopup
                ContextMenuPopup contextMenupopup = (ContextMenuPopup)target;
                if(!contextMenupopup.isShowing())
                    break;
                // Modal popups are left untouched on layout changes.
                if(contextMenupopup.popupWindow.modal)
                    break;
                View view1 = contextMenupopup.anchorView;
                if(view1 == null || !view1.isShown())
                {
                    contextMenupopup.dismiss();
                } else
                {
                    contextMenupopup.popupWindow.show();
                }

                break;

            default:
                // DropDownPopup
                DropDownPopup dropdownpopup = (DropDownPopup)target;
                if (dropdownpopup.isShowing()) {
                    ArrayList arraylist = dropdownpopup.showingEntries;
                    // Modality is read from the first entry only; an empty list leaves the popup
                    // alone.
                    if (arraylist.size() > 0 && !((MenuItemEntry)arraylist.get(0)).menuItem.modal) {
                        View view = dropdownpopup.anchorView;
                        if (view == null || !view.isShown())
                            dropdownpopup.dismiss();
                        else
                            for (MenuItemEntry entry : (ArrayList<MenuItemEntry>) arraylist) {
                                // Each showing entry's item is shown again.
                                entry.menuItem.show();
                            }
                    }
                }
        }
        return;
    }
}
