package com.google.android.material.bottomsheet;

import drag.DragHelper;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class BottomSheetBehavior {
    public DragHelper M;
    /** The sheet state. */
    public int L;

    public void A(int state) {
        L = state;
    }

    /** Settles the sheet at the given state. */
    public void C(android.view.View child, int state, boolean animate) {
        L = state;
    }
}
