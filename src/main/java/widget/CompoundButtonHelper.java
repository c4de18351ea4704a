package widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/** Reads the button drawable of a compound button. */
public final class CompoundButtonHelper {
    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
