package button;

import android.view.View;

/**
 * An action performed on a view; true when it was done.
 */
public interface ViewCommand {
    boolean applySwipeDismiss(View view);
}
