/*
 * Static pass-through that reads a view's resolved layout direction.
 */
package core;

import android.view.View;

public final class ViewLayout {
    /**
     * 0 for left-to-right, 1 for right-to-left.
     */
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
