/*
 * Wraps the TypedArray from Context.obtainStyledAttributes and reads color state lists from it by
 * index until recycle is called.
 */
package app.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** A TypedArray obtained from a context; recycle it once. */
public final class StyledAttributes {
    /**
     * Held as Object, so each reader casts it back to TypedArray.
     */
    public final Object typedArray;

    public StyledAttributes(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        // Values resolve from the attribute set first, then the theme's defStyleAttr style, then
        // defStyleRes.
        return new StyledAttributes(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public final ColorStateList getColorStateList(int index) {
        // The index is a position in the attrs array given to obtain, not an attribute id. It
        // returns null when that attribute is unset, and must not be called after recycle.
        return ((TypedArray) typedArray).getColorStateList(index);
    }

    public final void recycle() {
        ((TypedArray) typedArray).recycle();
    }
}
