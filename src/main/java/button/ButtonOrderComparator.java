/*
 * Sorts the MaterialButton children of a toggle group by three keys in turn: the button's o flag,
 * then its pressed state, then its child index in the group. Boolean.compareTo puts false before
 * true, so buttons with o unset come first, and unpressed buttons come before pressed ones.
 */
package button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup toggleGroup;

    @Override
    public final int compare(Object first, Object second) {
        // This is a raw Comparator, so any element that is not a MaterialButton makes these casts
        // throw ClassCastException.
        MaterialButton firstButton = (MaterialButton) first;
        MaterialButton secondButton = (MaterialButton) second;
        int order = Boolean.valueOf(firstButton.o).compareTo(Boolean.valueOf(secondButton.o));
        if (order == 0) {
            order = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
            if (order == 0) {
                ViewGroup group = this.toggleGroup;
                // A button that is not a child of the group gets index -1 from indexOfChild, so it
                // sorts before every child.
                order = Integer.valueOf(group.indexOfChild(firstButton)).compareTo(Integer.valueOf(group.indexOfChild(secondButton)));
            }
        }
        return order;
    }

    public ButtonOrderComparator(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.toggleGroup = materialButtonToggleGroup;
    }
}
