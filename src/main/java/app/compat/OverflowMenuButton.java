package app.compat;

import android.content.Context;
import android.widget.ImageView;

/**
 * The overflow button of an action bar menu.
 */
public final class OverflowMenuButton extends ImageView {
    public final MenuPopupHelper popupHelper;

    public OverflowMenuButton(Context context, MenuPopupHelper popupHelper) {
        super(context);
        this.popupHelper = popupHelper;
    }
}
