package autoscroll;

import android.view.View;

/** Scrolls a list while a drag stays near its edge. */
public class AutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public final ScrollRamp ramp = new ScrollRamp();
    public View target;
    public Object list;

    public boolean shouldAnimate() {
        return animating && target != null;
    }
}
