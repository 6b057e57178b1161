/*
 * Reads a ParcelableAdState back from a parcel; a missing flag stays false and a missing binder
 * stays null.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAdStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = J0.b_2.u(parcel);
        boolean enabled = false;
        IBinder binder = null;
        // Read each field by its id until the end of the object; unknown ids are skipped
        while (parcel.dataPosition() < end) {
            int header = J0.b_2.o(parcel);
            int fieldId = J0.b_2.l(header);
            // Id 1 is the flag and id 2 the binder, the ids ParcelableAdState writes; id 2 is
            // tested by its negation, so the final else runs only for id 2.
            if (fieldId == 1) {
                enabled = J0.b_2.m(parcel, header);
            } else if (fieldId != 2) {
                J0.b_2.t(parcel, header);
            } else {
                binder = J0.b_2.p(parcel, header);
            }
        }
        // Called with the end offset read before the loop began.
        J0.b_2.k(parcel, end);
        return new ParcelableAdState(enabled, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableAdState[size];
    }
}
