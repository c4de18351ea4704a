/*
 * Rebuilds CheckedSavedState objects from a Parcel when the platform restores state. Both
 * createFromParcel overloads build one whatever kind holds, and the one without a loader passes a
 * null class loader. newArray gives typed arrays.
 */
package b3;

import android.os.Parcel;
import android.os.Parcelable;

import button.CheckedSavedState;

/**
 * Parcel creator of saved states; kind 5 makes a CheckedSavedState.
 */
public final class c0_2 implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public c0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return new CheckedSavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new CheckedSavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new CheckedSavedState[size];
    }
}
