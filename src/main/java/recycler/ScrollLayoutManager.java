package recycler;

import android.view.View;

/** Lays out the children of a list; a child's adapter position is kept as its tag. */
public abstract class ScrollLayoutManager {
    public abstract int getChildCount();

    public static int getPosition(View view) {
        return (Integer) view.getTag();
    }
}
