/*
 * Turns a drag that starts on an action item view or the overflow button into touches on that
 * control's popup list. While not forwarding, onTouch arms tap and long-press callbacks on the
 * host view. When the pointer leaves the host's bounds plus touch slop, it shows the popup through
 * showPopup; once the popup is shown it cancels the host's own handling and sets forwarding. While
 * forwarding, each event is moved into the list's coordinates and handed to the list. Forwarding
 * ends when the list stops consuming events or the gesture ends. sourceType, fixed by the
 * constructor, decides how getPopup, showPopup and togglePopup reach the popup.
 */
package popup;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ActionMenuItemView;

import app.compat.ActionMenuItemImpl;
import app.compat.ForwardingRunnable;
import app.compat.MenuPopupHelper;
import app.compat.OverflowMenuButton;
import app.compat.PopupListView;

public final class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener
{
    /**
     * Carries, across calls, whether the current gesture is being forwarded to the popup list;
     * cleared when the view detaches.
     */
    public boolean forwarding;
    public final View hostView;
    public final int tapTimeout;
    public final int longPressTimeout;
    public final float touchSlop;
    /**
     * Scratch array for screen locations, reused so onTouch allocates no array per event.
     */
    public final int[] tmpLocation = new int[2];
    public ForwardingRunnable longPressRunnable;
    public ForwardingRunnable tapRunnable;
    public int sourceType;
    public View source;
    /**
     * Pointer id captured on ACTION_DOWN; it is -1 after detach, which makes findPointerIndex fail
     * and skips the move check.
     */
    public int activePointerId;

    /**
     * Delegates to the View constructor first, so the host is the item view itself, then marks the
     * source as type 0.
     */
    public ForwardingTouchListener(ActionMenuItemView view)
    {
        this((View) view);

        this.sourceType = 0;
        this.source = view;
    }

    /**
     * Here the host and the source differ: touches arrive on view, while the popup belongs to the
     * overflow button.
     */
    public ForwardingTouchListener(OverflowMenuButton overflowButton, View view)
    {
        this(view);

        this.sourceType = 1;
        this.source = overflowButton;
    }

    public ForwardingTouchListener(View view)
    {
        this.hostView = view;
        // Registered for attach-state changes so onViewDetachedFromWindow can reset the forwarding
        // state.
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts; for example, tap 100 ms and long press 500
        // ms give (500 + 100) / 2 = 300 ms.
        longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    @Override
    public final void onViewAttachedToWindow(View view)
    {
        return;
    }

    @Override
    public final void onViewDetachedFromWindow(View v)
    {
        // Resets forwarding and the pointer id and removes the pending tap callback.
        forwarding = false;
        activePointerId = -1;
        if (tapRunnable != null)
        {
            hostView.removeCallbacks(tapRunnable);
        }
    }

    /**
     * Returns null whenever a link in the chain is null: the overflow popup for type 1, or k or
     * the owner's itemPopup for type 0.
     */
    public final PopupProvider getPopup()
    {
        switch (sourceType)
        {
            case 1:
                // OverflowMenuButton
                PopupFactory oldpopup = ((OverflowMenuButton) source).popupHelper.overflowPopup;
                if (oldpopup == null)
                {
                    return null;
                }
                return oldpopup.getPopup();

            default:
                // ActionMenuItemView
                PopupCallback item = ((ActionMenuItemView) source).k;
                if (item == null)
                {
                    return null;
                }
                oldpopup = ((ActionMenuItemImpl) item).owner.itemPopup;
                if (oldpopup != null)
                {
                    return oldpopup.getPopup();
                }
                return null;
        }
    }

    public final void cancelPending()
    {
        if (this.longPressRunnable != null)
        {
            this.hostView.removeCallbacks(this.longPressRunnable);
        }
        if (this.tapRunnable != null)
        {
            this.hostView.removeCallbacks(this.tapRunnable);
        }
    }

    /**
     * For the overflow button, showMenu is called and true returned unconditionally. For an item
     * view the result is true only when i is set, invokeItem accepts f, and the popup is showing
     * afterwards.
     */
    public final boolean showPopup()
    {
        boolean ret = true;
        switch (sourceType)
        {
            case 1:
                // OverflowMenuButton
                ((OverflowMenuButton) source).popupHelper.showMenu();
                break;

            default:
                // ActionMenuItemView
                ActionMenuItemView item = (ActionMenuItemView) source;
                ret = false;
                MenuItemTouchPolicy policy = item.i;
                if (policy != null && policy.invokeItem(item.f))
                {
                    ListPopup provider = getPopup();
                    if (provider != null && provider.isShowing())
                    {
                        ret = true;
                    }
                }
        }

        return ret;
    }

    /**
     * False tells onTouch to keep forwarding, which happens only for the overflow button while
     * pendingOpen is set. Otherwise the menu is hidden, or the item view's popup dismissed, and
     * true is returned.
     */
    public boolean togglePopup()
    {
        boolean result = true;

        switch (sourceType)
        {
            case 1:
                // OverflowMenuButton
                MenuPopupHelper popup = ((OverflowMenuButton) source).popupHelper;
                if (popup.pendingOpen != null)
                {
                    result = false;
                }
                else
                {
                    popup.hideMenu();
                }

                break;

            default:
                // ActionMenuItemView
                result = dismissPopup();
        }

        return result;
    }

    /**
     * Always returns true, whether or not a popup was showing.
     */
    public final boolean dismissPopup()
    {
        ListPopup provider = getPopup();
        if (provider != null && provider.isShowing())
        {
            provider.dismiss();
        }
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        boolean isForwarding = forwarding;

        boolean handled = true;
        boolean wasForwarding = isForwarding;

        if (wasForwarding)
        {
            // Forwarding branch: handled stays false unless the list keeps the event.
            handled = false;

            // Menu view
            ListPopup popup = getPopup();
            if (popup != null && popup.isShowing())
            {
                PopupListView list = (PopupListView)popup.getListView();
                if (list != null && list.isShown())
                {
                    // The copy, without history, is shifted from host coordinates to screen
                    // coordinates and then to list coordinates. Host at screen (100, 500), list at
                    // (80, 200) and touch (10, 20) give (110, 520) and then (30, 320).
                    MotionEvent convertedEvent = MotionEvent.obtainNoHistory(event);
                    int[] location = tmpLocation;
                    hostView.getLocationOnScreen(location);
                    convertedEvent.offsetLocation(location[0], location[1]);
                    list.getLocationOnScreen(location);
                    convertedEvent.offsetLocation(-location[0], -location[1]);
                    boolean consumed = list.onForwardedEvent(convertedEvent, activePointerId);
                    convertedEvent.recycle();
                    int action = event.getActionMasked();
                    // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so even a consumed final
                    // event ends forwarding.
                    if (consumed && (action != 1) && (action != 3))
                    {
                        handled = true;
                    }
                }
            }

            // Forwarding only stops when the list did not keep the event
            if (!handled && !togglePopup())
            {
                handled = true;
            }
        }
        else
        {
            boolean hostActioned = false;
            // A disabled host view never starts forwarding; handled then stays false.
            if (hostView.isEnabled())
            {
                int action = event.getActionMasked();
                int index;
                switch (action)
                {
                    // ACTION_DOWN records the pointer and posts both callbacks; each
                    // ForwardingRunnable is created once and then reused.
                    case 0:

                        activePointerId = event.getPointerId(0);
                        if (tapRunnable == null)
                        {
                            tapRunnable = new ForwardingRunnable(this, /* type */ 0);
                        }

                        hostView.postDelayed(tapRunnable, tapTimeout);
                        if (longPressRunnable == null)
                        {
                            longPressRunnable = new ForwardingRunnable(this, /* type */ 1);
                        }
                        hostView.postDelayed(longPressRunnable, longPressTimeout);

                        break;
                    // ACTION_UP here and ACTION_CANCEL below both drop the two pending callbacks.
                    case 1:

                        cancelPending();

                        break;
                    case 2:
                        index = event.findPointerIndex(activePointerId);
                        if (index >= 0)
                        {
                            float x = event.getX(index);
                            float y = event.getY(index);
                            float paddingArea = touchSlop;
                            // Bounds test in the host's own coordinates, widened by touch slop;
                            // with width 200 and slop 8, x below -8 or at least 208 counts as
                            // leaving.
                            if (x < -paddingArea || y < -paddingArea || x >= hostView.getRight() - hostView.getLeft() + paddingArea ||
                                    y >= hostView.getBottom() - hostView.getTop() + paddingArea)
                            {
                                cancelPending();

                                ViewParent parent = hostView.getParent();
                                // Stops ancestors, such as scrolling containers, from intercepting
                                // the rest of the gesture.
                                parent.requestDisallowInterceptTouchEvent(true);

                                hostActioned = showPopup();
                            }
                        }

                        break;
                    case 3:

                        cancelPending();

                        break;
                }
            }
            if (hostActioned)
            {
                // Send a cancel event so the host view drops its own touch handling
                long downTime = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL, placed at (0, 0).
                MotionEvent simulEvent = MotionEvent.obtain(downTime, downTime, 3, 0.0f, 0.0f, 0);
                hostView.onTouchEvent(simulEvent);
                simulEvent.recycle();
            }
            handled = hostActioned;
        }

        // The event that ends forwarding is still reported as consumed, because wasForwarding
        // alone makes the method return true.
        forwarding = handled;
        if (handled || wasForwarding)
        {
            return true;
        }
        return false;
    }
}
