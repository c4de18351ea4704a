package com.google.android.material.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class NavigationMenuItemView extends FrameLayout {
    /** Whether the item can be checked. */
    public boolean x_2;

    public NavigationMenuItemView(Context context) {
        super(context);
    }
}
