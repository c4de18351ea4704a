package state;

import androidx.collection.ArrayMap;

/**
 * A cache map that a parcel field accessor shares with its child accessors.
 */
public final class ParcelState extends ArrayMap<String, Object> {
}
