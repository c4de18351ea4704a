package com.google.android.material.behavior;

import android.view.View;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class SwipeDismissBehavior {
    /** Swipe direction: 0 start to end, 1 end to start, 2 either way. */
    public int d;

    /**
     * Whether the view may be swiped away; every view may.
     */
    public boolean r(View view) {
        return true;
    }
}
