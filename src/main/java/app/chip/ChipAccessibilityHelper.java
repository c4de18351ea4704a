/*
 * Exposes a chip and its close icon to accessibility services as two virtual views, id 0 for the
 * chip body and id 1 for the close icon. getVisibleVirtualViews always reports id 0. It adds id 1
 * only when chip.c() is true, the drawable in chip.e shows a close icon, and chip.h is non-null.
 * onPopulateNodeForVirtualView then fills the node for whichever id the base helper asks about.
 */
package app.chip;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.samsung.android.kgclient.R;

import accessibility.AccessibilityActionSet;
import accessibility.NodeInfoCompat;

import java.util.ArrayList;

import touch.VirtualViewTouchHelper;

public final class ChipAccessibilityHelper extends VirtualViewTouchHelper {
    public final Chip chip;

    /**
     * The described chip and the host view handed to the base helper are separate parameters, so
     * they need not be the same object.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    // Virtual view 0 is the chip itself, 1 is its close icon
    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        boolean hasCloseIcon = false;
        arrayList.add(Integer.valueOf(0));
        Rect bounds = Chip.w;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipDrawable chipDrawable = chip.e;
            if (chipDrawable != null && chipDrawable.closeIconVisible) {
                hasCloseIcon = true;
            }
            if (hasCloseIcon && chip.h != null) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.info;
        CharSequence charSequence = "";
        // Id 1 gets a spoken label, the bounds from Chip.a(chip), a click action and the chip's
        // enabled state. Every other id, including 0, gets an empty description and the bounds in
        // Chip.w.
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                // Null or empty chip text is replaced by the empty charSequence, so the format
                // argument below is never null.
                if (TextUtils.isEmpty(text)) {
                    text = charSequence;
                }
                // The trim removes whitespace the format string leaves at either end, for example
                // when the inserted text is empty.
                accessibilityNodeInfo.setContentDescription(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, new Object[]{text}).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            nodeInfoCompat.addAction(AccessibilityActionSet.ACTION_CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
        } else {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.w);
        }
    }
}
