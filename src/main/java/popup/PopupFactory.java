package popup;

/**
 * Holds the popup of a menu.
 */
public interface PopupFactory {
    PopupProvider getPopup();
}
