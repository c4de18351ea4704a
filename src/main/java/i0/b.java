package i0;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * Saved view state that keeps its parent's state.
 */
public abstract class b extends AbsSavedState {
    public b(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public b(Parcelable superState) {
        super(superState);
    }
}
