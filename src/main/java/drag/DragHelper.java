package drag;

/** Tracks a dragged view: idle (0), dragging (1) or settling (2). */
public class DragHelper {
    public int dragState;

    public void setDragState(int state) {
        dragState = state;
    }

    /** True while the view is still settling. */
    public boolean continueSettling() {
        return dragState == 2;
    }
}
