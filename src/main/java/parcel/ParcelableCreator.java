/*
 * Reads a ServiceResponse back from a safe parcel. It validates the object header to learn where
 * the object ends, then reads field headers and dispatches on their field id until that position,
 * skipping ids it does not know. It builds a ServiceResponse whatever kind holds.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import connection.ServiceResponse;

/**
 * Parcel creator of safe parcels; kind 17 makes a ServiceResponse, reading back the fields 1 to 4
 * that its writeToParcel writes.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's fields stop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ServiceResponse response = new ServiceResponse();
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    response.extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    response.features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    response.version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    response.account = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                // An unknown id is skipped by its encoded size, so a parcel written with extra
                // fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at end, which catches a corrupt or mismatched
        // parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return response;
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed ServiceResponse[] to match what createFromParcel returns.
        return new ServiceResponse[size];
    }
}
