package recycler;

import android.animation.ValueAnimator;

/** A list's fast scroll bar: 0 hidden, 1 showing, 2 shown, 3 hiding. */
public class FastScrollBar {
    public int animationState;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
