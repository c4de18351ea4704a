/*
 * Click listener whose action is picked by an integer kind set at construction: kind 0 collapses a
 * toolbar's expanded action view, kind 1 handles a ToolbarWrapper, and any other kind sends the
 * target string to LockUtils.
 */
package app.compat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.lock.LockUtils;

import popup.MenuItemModel;

public final class ClickAction implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public ClickAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public ClickAction(ToolbarWrapper wrapper) {
      this.kind = 1;
      this.target = wrapper;
      wrapper.view.getContext();
   }

   @Override
   public final void onClick(View view) {
      // The target must have the type its kind expects, or the cast throws ClassCastException;
      // negative kinds and kinds above 1 all fall to the default branch.
      switch(this.kind) {
      case 0:
         ExpandedItemHolder holder = ((Toolbar)this.target).J;
         MenuItemModel item;
         // With no holder or no expanded item, the click does nothing.
         if (holder == null) {
            item = null;
         } else {
            item = holder.expandedItem;
         }

         if (item != null) {
            item.collapseActionView();
         }
         break;
      case 1:
         ToolbarWrapper wrapper = (ToolbarWrapper)this.target;
         if (wrapper.callback != null) {
            wrapper.getClass();
         }
         break;
      default:
         LockUtils.getInstance();
         LockUtils.notifyCustomerAppNotInstalled((String)this.target);
      }

   }
}
