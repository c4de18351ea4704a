package app.compat;

import android.view.ViewParent;

import popup.ForwardingTouchListener;

/**
 * Posted by ForwardingTouchListener: type 0 after the tap timeout keeps the parent from taking
 * the touch, type 1 after the long-press timeout opens the popup unless the host handles long
 * clicks itself.
 */
public final class ForwardingRunnable implements Runnable {
    public final ForwardingTouchListener listener;
    public final int type;

    public ForwardingRunnable(ForwardingTouchListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            ViewParent parent = listener.hostView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        listener.cancelPending();
        if (listener.hostView.isEnabled() && !listener.hostView.isLongClickable() && listener.showPopup()) {
            listener.forwarding = true;
        }
    }
}
