/*
 * Wraps platform WindowInsets in an InsetsImpl. The top inset is read for the system bars type
 * mask, which covers the status, navigation and caption bars.
 */
package compat;

import android.view.WindowInsets;

import core.InsetsImpl;

/**
 * Window insets as an InsetsListener gets them.
 */
public final class WindowInsetsHolder {
    public final InsetsImpl impl;

    public WindowInsetsHolder(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int getSystemWindowInsetTop() {
        return impl.getInsets(WindowInsets.Type.systemBars()).top;
    }
}
