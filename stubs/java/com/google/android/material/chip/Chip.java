package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;

import app.chip.ChipDrawable;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class Chip extends CheckBox {
    /** Empty bounds, for nodes without an area of their own. */
    public static final Rect w = new Rect();
    /** The chip's drawable, holding its text and close icon. */
    public ChipDrawable e;
    /** Runs when the close icon is clicked. */
    public View.OnClickListener h;
    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
    }

    /**
     * The close icon's bounds: a square as high as the chip at its end.
     */
    public static Rect a(Chip chip) {
        return new Rect(chip.getWidth() - chip.getHeight(), 0, chip.getWidth(), chip.getHeight());
    }

    /**
     * Whether the chip has a drawable that can hold a close icon.
     */
    public boolean c() {
        return e != null;
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
