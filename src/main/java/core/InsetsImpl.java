package core;

import android.graphics.Insets;
import android.view.WindowInsets;

import graphics.InsetValues;

/**
 * The platform window insets behind a WindowInsetsHolder.
 */
public final class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }

    /**
     * The insets of the given WindowInsets.Type mask (7 = status, navigation and caption bars).
     */
    public InsetValues getInsets(int types) {
        Insets values = insets.getInsets(types);
        return new InsetValues(values.left, values.top, values.right, values.bottom);
    }
}
