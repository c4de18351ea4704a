package app.compat;

import android.view.View;

/**
 * A toolbar's view and the callback of its navigation click.
 */
public final class ToolbarWrapper {
    public final View view;
    public Object callback;

    public ToolbarWrapper(View view) {
        this.view = view;
    }
}
