/*
 * Shows an action row and wires its call and email buttons to one shared click listener. A button
 * is hidden when the item has no phone number or no email. It also attaches a listener that
 * shrinks the label's text after layout.
 */
package ui.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ActionButtonsBinder {
    /**
     * Binds common action buttons (call, email) to views and handles visibility based on data.
     */
    public static void bindActions(
            ContactItem item,
            LinearLayout root,
            TextView labelView,
            View emailButton,
            View callButton,
            View.OnClickListener listener) {
        // The row is shown even when both buttons end up hidden.
        root.setVisibility(View.VISIBLE);
        
        // Apply auto-resizing logic for long labels
        labelView.getViewTreeObserver().addOnGlobalLayoutListener(new AutoSizeTextListener(labelView));
        
        String phone = item.getPhoneNumber2();
        String email = item.getEmail();

        // TextUtils.isEmpty treats null and zero-length alike, so either hides the button.
        if (!TextUtils.isEmpty(phone)) {
            callButton.setOnClickListener(listener);
        } else {
            callButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(email)) {
            emailButton.setOnClickListener(listener);
        } else {
            emailButton.setVisibility(View.GONE);
        }
    }
}
