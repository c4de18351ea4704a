/*
 * Carries a checked flag through saved instance state by appending it as an int, 1 for true and 0
 * for false, after whatever the i0.b superclass writes.
 */
package button;

import android.os.Parcel;
import android.os.Parcelable;

import b3.c0_2;

public final class CheckedSavedState extends i0.b {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new c0_2(5);
    public boolean checked;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(!this.checked ? 0 : 1);
    }

    public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        classLoader = classLoader == null ? this.getClass().getClassLoader() : classLoader;
        // The flag is read after the superclass constructor has consumed its own data, which
        // matches the write order; any value other than 1 reads as false.
        this.checked = parcel.readInt() == 1;
    }

    public CheckedSavedState(Parcelable superState) {
        super(superState);
    }
}
