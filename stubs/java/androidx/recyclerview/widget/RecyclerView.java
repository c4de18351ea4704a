package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

import recycler.ItemAnimations;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class RecyclerView extends ViewGroup {
    public ItemAnimations F;

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
