package androidx.appcompat.widget;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class ActionBarOverlayLayout extends FrameLayout {
    /** The action bar container that is slid in and out. */
    public View c;
    /** The running slide animation, if any. */
    public ViewPropertyAnimator t;
    /** Told when a slide animation ends. */
    public Animator.AnimatorListener u_3;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }

    /**
     * Stops a running slide animation.
     */
    public void h() {
        if (t != null) {
            t.cancel();
        }
    }
}
