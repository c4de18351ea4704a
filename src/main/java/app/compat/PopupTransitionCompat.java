/*
 * Static helpers that forward to PopupWindow's own enter and exit transition setters, which take
 * effect when the window is next shown or dismissed.
 */
package app.compat;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupTransitionCompat {
   public static void setEnterTransition(PopupWindow window, Transition transition) {
      window.setEnterTransition(transition);
   }

   public static void setExitTransition(PopupWindow window, Transition transition) {
      window.setExitTransition(transition);
   }
}
