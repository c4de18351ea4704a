package app.compat;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list of a menu popup, fed the touches of a drag that started on the anchor.
 */
public class PopupListView extends ListView {
    public Runnable pendingRunnable;

    public PopupListView(Context context) {
        super(context);
    }

    /**
     * Handles a forwarded event of the given pointer; true while the gesture goes on inside the
     * list.
     */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        int index = event.findPointerIndex(activePointerId);
        if (index < 0) {
            return false;
        }
        int action = event.getActionMasked();
        int position = pointToPosition((int) event.getX(index), (int) event.getY(index));
        if (action == MotionEvent.ACTION_UP && position != INVALID_POSITION) {
            performItemClick(getChildAt(position - getFirstVisiblePosition()), position, getItemIdAtPosition(position));
        }
        return action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
