/*
 * Reapplies an optional tint list and tint mode to a compound button's drawable. The fields are
 * untyped and cast inside applyTint, so button must hold a CompoundButton, tintList a
 * ColorStateList and tintMode a PorterDuff.Mode whenever their flags are set; hasFlag is not read
 * here.
 */
package com.samsung.android.kgclient.processors;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import drawable.TintHelper;
import widget.CompoundButtonHelper;

public final class CompoundButtonTintHelper {
    public Object button;
    public boolean hasFlag;
    public boolean hasTintList;
    public boolean hasTintMode;
    public Object tintMode;
    public Object tintList;

    public void applyTint() {
        CompoundButton compoundButton = (CompoundButton) this.button;
        Drawable drawable = CompoundButtonHelper.getButtonDrawable(compoundButton);
        if (drawable != null && (this.hasTintList || this.hasTintMode)) {
            // Mutating first stops the tint from spreading to other views that share this
            // drawable's constant state.
            drawable = drawable.mutate();
            if (this.hasTintList) {
                TintHelper.setTintList(drawable, (ColorStateList) this.tintList);
            }
            if (this.hasTintMode) {
                TintHelper.setTintMode(drawable, (PorterDuff.Mode) this.tintMode);
            }
            // Tinting can change a stateful drawable, so it is synced with the button's current
            // drawable state before being set back.
            if (drawable.isStateful()) {
                drawable.setState(compoundButton.getDrawableState());
            }
            compoundButton.setButtonDrawable(drawable);
        }
    }
}
