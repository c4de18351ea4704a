/*
 * A Parcelable carrying an extras Bundle, a Feature array, an int version and a telemetry
 * configuration. It is written as a header-wrapped record of fields tagged 1 to 4, and reading is
 * delegated to ParcelableCreator.
 */
package connection;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import parcel.ParcelableCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import kg.util.KgUtils;

// 서비스 연결 정보를 담는 Parcelable.
public final class ServiceResponse extends AbstractSafeParcelable {
    public int version;

    public Bundle extras;

    public Feature[] features;

    public ConnectionTelemetryConfiguration account;

    public static final Parcelable.Creator<ServiceResponse> CREATOR = new ParcelableCreator(17);

    public ServiceResponse() {
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i9) {
        int beginParcelHeader = KgUtils.beginParcelHeader(parcel, 20293);
        KgUtils.writeBundleField(parcel, 1, this.extras);
        KgUtils.writeParcelableArrayField(parcel, 2, this.features, i9);
        // Field 3 is written in two steps, its header through writeHeaderPair and then the raw
        // int. The other fields use helpers that write both parts at once.
        KgUtils.writeHeaderPair(parcel, 3, 4);
        parcel.writeInt(this.version);
        KgUtils.writeParcelableField(parcel, 4, this.account, i9);
        // endParcelHeader needs the position returned by beginParcelHeader, so every field write
        // must sit between those two calls.
        KgUtils.endParcelHeader(parcel, beginParcelHeader);
    }
}
