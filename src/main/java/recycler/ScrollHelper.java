package recycler;

import android.view.View;

/** Measures children along the scroll axis of a list. */
public interface ScrollHelper {
    int getDecoratedStart(View view);

    int getDecoratedEnd(View view);

    int getStartAfterPadding();

    int getTotalSpace();
}
