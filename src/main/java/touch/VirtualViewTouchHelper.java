package touch;

import android.view.View;

import java.util.ArrayList;

import accessibility.NodeInfoCompat;

/**
 * Exposes parts of a host view to accessibility as virtual views with their own ids.
 */
public abstract class VirtualViewTouchHelper {
    public final View host;

    public VirtualViewTouchHelper(View host) {
        this.host = host;
    }

    /**
     * Adds the ids of the virtual views now shown.
     */
    public abstract void getVisibleVirtualViews(ArrayList ids);

    /**
     * Fills the node of one virtual view.
     */
    public abstract void onPopulateNodeForVirtualView(int virtualViewId, NodeInfoCompat node);
}
