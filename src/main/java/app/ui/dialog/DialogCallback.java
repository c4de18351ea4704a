package app.ui.dialog;

/**
 * The activity that the dialog listeners report button presses to.
 */
public interface DialogCallback {
}
