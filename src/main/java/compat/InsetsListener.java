package compat;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets listener on the wrapped insets. Set on a view with setOnApplyWindowInsetsListener,
 * it hands the platform insets over as a WindowInsetsHolder.
 */
public interface InsetsListener extends View.OnApplyWindowInsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);

    @Override
    default WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return onApplyWindowInsets(view, new WindowInsetsHolder(insets)).impl.insets;
    }
}
