package ui;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * The context, with a theme, that status messages are shown from.
 */
public class AlertDialogBuilder extends ContextThemeWrapper {
    public AlertDialogBuilder(Context base, int themeResId) {
        super(base, themeResId);
    }
}
