package app.compat;

import popup.PopupCallback;

/**
 * Popup callback of an action item: the popups come from its owner.
 */
public final class ActionMenuItemImpl implements PopupCallback {
    public final MenuPopupHelper owner;

    public ActionMenuItemImpl(MenuPopupHelper owner) {
        this.owner = owner;
    }
}
