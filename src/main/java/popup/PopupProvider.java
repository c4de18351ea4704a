package popup;

/**
 * A menu popup that can be shown.
 */
public interface PopupProvider extends ListPopup {
    void show();
}
