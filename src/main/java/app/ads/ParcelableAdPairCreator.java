/*
 * Rebuilds ParcelableAdPair objects from a parcel, the reverse of its writeToParcel. Fields absent
 * from the parcel keep their defaults, false and null, so an object with no fields yields a
 * disabled pair with no binders.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAdPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = J0.b_2.u(parcel);
        boolean enabled = false;
        IBinder binder = null;
        IBinder binder2 = null;
        // Read each field by its id until the end of the object; unknown ids are skipped
        while (parcel.dataPosition() < end) {
            int header = J0.b_2.o(parcel);
            int fieldId = J0.b_2.l(header);
            // Id 1 is the flag, 2 the interface binder and 3 the view binder, matching what
            // ParcelableAdPair writes; the last branch is reached only for id 3.
            if (fieldId == 1) {
                enabled = J0.b_2.m(parcel, header);
            } else if (fieldId == 2) {
                binder = J0.b_2.p(parcel, header);
            } else if (fieldId != 3) {
                J0.b_2.t(parcel, header);
            } else {
                binder2 = J0.b_2.p(parcel, header);
            }
        }
        // Called with the end offset taken at the start of this method.
        J0.b_2.k(parcel, end);
        return new ParcelableAdPair(enabled, binder, binder2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableAdPair[size];
    }
}
