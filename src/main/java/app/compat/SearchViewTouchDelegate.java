/*
 * Enlarges a search text field's touch area: touches that begin inside a larger rectangle are
 * forwarded to the field, with coordinates moved into the field's own space. A DOWN inside bounds
 * arms the pressed flag. Later UP and MOVE events are forwarded only while the flag is set, and
 * CANCEL forwards once and then clears it.
 */
package app.compat;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTouchDelegate extends TouchDelegate {
    /**
     * Set by a DOWN inside bounds and cleared only by CANCEL; it decides whether later events
     * reach the field.
     */
    public boolean pressed;
    public final Rect bounds;
    /**
     * Bounds grown by the touch slop on every side, so a finger drifting slightly outside still
     * counts as a hit.
     */
    public final Rect slopBounds;
    /**
     * The field's rectangle in the same coordinates as bounds; its left and top are subtracted to
     * translate events.
     */
    public final Rect delegateBounds;
    public final int touchSlop;
    public final View delegateView;

    public SearchViewTouchDelegate(Rect bounds, Rect delegateBounds, SearchView.SearchAutoComplete searchAutoComplete) {
        super(bounds, searchAutoComplete);
        this.touchSlop = ViewConfiguration.get(searchAutoComplete.getContext()).getScaledTouchSlop();
        this.bounds = new Rect();
        this.slopBounds = new Rect();
        this.delegateBounds = new Rect();
        this.bounds.set(bounds);
        this.slopBounds.set(bounds);
        this.slopBounds.inset(-this.touchSlop, -this.touchSlop);
        this.delegateBounds.set(delegateBounds);
        this.delegateView = searchAutoComplete;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        boolean invoke = true;
        boolean hit = true;
        // Action codes 0 to 3 are DOWN, UP, MOVE and CANCEL, so other actions, such as extra
        // pointers, are never forwarded.
        switch (motionEvent.getAction()) {
            case 0:
                if (this.bounds.contains(x, y)) {
                    this.pressed = true;
                } else {
                    invoke = false;
                }
                break;
            case 1:
            case 2:
                invoke = this.pressed;
                // Leaving the slop area still forwards the event but marks it a miss, so its
                // translated coordinates fall outside the field.
                if (invoke && !this.slopBounds.contains(x, y)) {
                    hit = false;
                }
                break;
            case 3:
                invoke = this.pressed;
                this.pressed = false;
                break;
            default:
                invoke = false;
                break;
        }
        if (invoke) {
            Rect rect = this.delegateBounds;
            View view = this.delegateView;
            if (!hit || rect.contains(x, y)) {
                // With delegateBounds left 100 and top 0, a touch at (120, 20) reaches the field
                // as (20, 20).
                motionEvent.setLocation(x - rect.left, y - rect.top);
            } else {
                // Outside the delegate area: report the touch at the delegate's center
                motionEvent.setLocation(view.getWidth() / 2, view.getHeight() / 2);
            }
            return view.dispatchTouchEvent(motionEvent);
        }
        return false;
    }
}
