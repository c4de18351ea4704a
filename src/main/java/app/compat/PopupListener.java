package app.compat;

/**
 * Marks a listener of menu popups.
 */
public interface PopupListener {
}
