/*
 * Touch listener that schedules the owner's pending runnable 250 ms after a press inside its
 * showing popup and unschedules it on release; it always returns false, so the event is never
 * consumed.
 */
package app.compat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import compat.MenuItemData;

public final class PopupTouchListener implements View.OnTouchListener {
   public final MenuItemData owner;

   public PopupTouchListener(MenuItemData owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean result;
      label29: {
         int action = event.getAction();
         int x = (int)event.getX();
         int y = (int)event.getY();
         MenuItemData owner = this.owner;
         // Action 0 is ACTION_DOWN; x and y are compared with the popup's width and height, so
         // with width 300 a touch at x = -5 or x = 300 lies outside and posts nothing.
         if (action == 0) {
            PopupWindow popup = owner.popup;
            if (popup != null && popup.isShowing() && x >= 0 && x < owner.popup.getWidth() && y >= 0 && y < owner.popup.getHeight()) {
               owner.handler.postDelayed(owner.pendingRunnable, 250L);
               result = false;
               break label29;
            }
         }

         result = false;
         // Action 1 is ACTION_UP, which removes the pending runnable; all other actions change
         // nothing.
         if (action == 1) {
            owner.handler.removeCallbacks(owner.pendingRunnable);
            result = false;
         }
      }

      return result;
   }
}
