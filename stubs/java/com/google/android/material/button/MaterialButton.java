package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class MaterialButton extends Button {
    /** Checked state. */
    public boolean o;

    public MaterialButton(Context context) {
        super(context);
    }

    /**
     * Sets the background drawn behind the button.
     */
    public void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
