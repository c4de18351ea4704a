package autoscroll;

import android.widget.AbsListView;

/** Scrolls a list by a number of pixels. */
public final class ListScrolling {
    public static void scrollBy(Object list, int pixels) {
        ((AbsListView) list).scrollListBy(pixels);
    }
}
