package popup;

import android.widget.ListView;

/**
 * A popup showing a list.
 */
public interface ListPopup {
    boolean isShowing();

    void dismiss();

    ListView getListView();
}
