/*
 * Runnable that starts a vertical translation animation on an ActionBarOverlayLayout, in a
 * direction fixed by the mode it is built with.
 */
package app.compat;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimRunnable implements Runnable {
   public final int mode;
   public final ActionBarOverlayLayout overlay;

   public OverlayAnimRunnable(ActionBarOverlayLayout overlay, int mode) {
      this.mode = mode;
      this.overlay = overlay;
   }

   @Override
   public final void run() {
      // Mode 0 animates c to translationY 0; any other mode animates it to minus its height, so a
      // height of 120 gives -120, and the new animator is stored in t.
      switch (this.mode) {
         case 0:
            ActionBarOverlayLayout layout = this.overlay;
            layout.h();
            layout.t = layout.c.animate().translationY(0.0F).setListener(layout.u_3);
            break;
         default:
            layout = this.overlay;
            layout.h();
            layout.t = layout.c.animate().translationY(-layout.c.getHeight()).setListener(layout.u_3);
      }

   }
}
