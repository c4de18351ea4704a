/*
 * Fills in accessibility node info and events for one of three views, chosen by mode: 0 for a
 * MaterialButtonToggleGroup, 1 for a CheckableImageButton, and any other value for a
 * NavigationMenuItemView. Each path first lets the View.AccessibilityDelegate held in field a do
 * its default work, then adds state read from the stored view.
 */
package button;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import d0.i_2;

public final class ToggleAccessibilityDelegate extends c0.c_2 {
    public final int mode;
    public final View view;

    @Override
    public final void d(View host, i_2 nodeInfo) {
        View target = this.view;
        View.AccessibilityDelegate delegate = this.a;
        switch (this.mode) {
            case 0: {
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.a);
                int groupConstant = MaterialButtonToggleGroup.k;
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) target;
                group.getClass();
                boolean isButton = host instanceof MaterialButton;
                // The index stays -1 when the host is not a MaterialButton or is not found among
                // the children.
                int buttonIndex = -1;
                if (isButton) {
                    // position of the host among the counted buttons of the group
                    int countedIndex = 0;
                    for (int childIndex = 0; childIndex < group.getChildCount(); childIndex++) {
                        // The host check comes before counting, so the host itself is not counted.
                        // With children A (counted), a non-button, B (counted) and then the host,
                        // the index is 2.
                        if (group.getChildAt(childIndex) == host) {
                            buttonIndex = countedIndex;
                            break;
                        }
                        if (group.getChildAt(childIndex) instanceof MaterialButton && group.c(childIndex)) {
                            countedIndex++;
                        }
                    }
                }
                // The host's o flag and the computed index are passed to a3.f_2.c, and that result
                // is handed to the node's f method.
                nodeInfo.f(a3.f_2.c(((MaterialButton) host).o, 0, 1, buttonIndex, 1));
                return;
            }
            case 1: {
                AccessibilityNodeInfo info = nodeInfo.a;
                delegate.onInitializeAccessibilityNodeInfo(host, info);
                CheckableImageButton button = (CheckableImageButton) target;
                // Checkable and checked are copied from the button's e and d flags.
                info.setCheckable(button.e);
                info.setChecked(button.d);
                return;
            }
            default: {
                AccessibilityNodeInfo info = nodeInfo.a;
                delegate.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(((NavigationMenuItemView) target).x_2);
                return;
            }
        }
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        // Only mode 1 adds state to the event, copying the button's d flag as checked; every other
        // mode runs just the default handling.
        switch (this.mode) {
            case 1:
                super.c(host, event);
                event.setChecked(((CheckableImageButton) this.view).d);
                return;
            default:
                super.c(host, event);
                return;
        }
    }

    public ToggleAccessibilityDelegate(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }
}
