package com.google.android.material.internal;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class CheckableImageButton extends ImageButton {
    /** Checked state. */
    public boolean d;
    /** Whether the button can be checked. */
    public boolean e;

    public CheckableImageButton(Context context) {
        super(context);
    }

    /** Whether the button shows the pressed state. */
    public boolean pressable = true;

    public void setPressable(boolean pressable) {
        this.pressable = pressable;
    }
}
