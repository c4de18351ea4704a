/*
 * Pass-throughs to View's relative padding, where start and end follow the layout direction: read
 * the end or start padding, or set all four sides.
 */
package c0;

import android.view.View;

/**
 * View padding in start and end terms.
 */
public final class y_2 {
    public static int e(View view) {
        return view.getPaddingEnd();
    }

    public static int f(View view) {
        return view.getPaddingStart();
    }

    public static void k(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
