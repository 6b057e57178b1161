/*
 * Parcelable value with an enabled flag and one raw binder, written under field ids 1 and 2 and
 * read back by ParcelableAdStateCreator. Unlike ParcelableAdPair, the binder is kept unconverted
 * and passed to Rf.D5 only when getAdInterface is called.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.Rf;
import com.google.android.gms.internal.ads.Sf;

public final class ParcelableAdState extends J0.a_2 {
    
    public static final Parcelable.Creator<ParcelableAdState> CREATOR = new ParcelableAdStateCreator();
    
    private final boolean enabled;
    private final IBinder binder;
    
    ParcelableAdState(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }
    
    public boolean getEnabled() {
        return enabled;
    }
    
    /**
     * Returns null when no binder was stored, and converts afresh on each call otherwise.
     */
    public final Sf getAdInterface() {
        IBinder binder = this.binder;
        if (binder == null) {
            return null;
        }
        return Rf.D5(binder);
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int position = J0.c_2.a(parcel);
        J0.c_2.c(parcel, 1, getEnabled());
        // Written raw because the field already holds the binder.
        J0.c_2.g(parcel, 2, binder, false);
        J0.c_2.b(parcel, position);
    }
}
