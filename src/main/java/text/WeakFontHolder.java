package text;

import java.lang.ref.WeakReference;

/**
 * Font loading state of a drawable's text; the drawable is held weakly.
 */
public final class WeakFontHolder {
    public boolean fontLoaded;
    public final WeakReference drawableRef;

    public WeakFontHolder(ChipDrawableCallback drawable) {
        this.drawableRef = new WeakReference(drawable);
    }
}
