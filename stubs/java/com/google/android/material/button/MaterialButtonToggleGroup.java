package com.google.android.material.button;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class MaterialButtonToggleGroup extends LinearLayout {
    /** A constant of the group; read, not used, by its accessibility delegate. */
    public static int k;

    public MaterialButtonToggleGroup(Context context) {
        super(context);
    }

    /**
     * Whether the child at the index is shown (not GONE).
     */
    public boolean c(int index) {
        return getChildAt(index).getVisibility() != View.GONE;
    }
}
