/*
 * Parcelable value holding an enabled flag and two binders, the first stored already converted
 * into a b0_2 and the second kept raw. writeToParcel writes them under field ids 1, 2 and 3, and
 * ParcelableAdPairCreator reads those same ids back into the constructor, so the ids on both sides
 * must stay matched.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.Rf;
import com.google.android.gms.internal.ads.Sf;

import p0.a0_2;
import p0.b0_2;

@Deprecated
public final class ParcelableAdPair extends J0.a_2 {

    /**
     * Android finds this static CREATOR field by name when rebuilding instances from a parcel.
     */
    public static final Parcelable.Creator<ParcelableAdPair> CREATOR = new ParcelableAdPairCreator();

    private final boolean enabled;

    private final b0_2 adInterface;

    private final IBinder adViewBinder;

    ParcelableAdPair(boolean enabled,
                     IBinder adInterfaceBinder,
                     IBinder adViewBinder) {
        this.enabled = enabled;
        // A null binder stays null rather than being passed to a0_2.D5.
        this.adInterface = adInterfaceBinder != null ? a0_2.D5(adInterfaceBinder) : null;
        this.adViewBinder = adViewBinder;
    }

    public final b0_2 getAdInterface() {
        return this.adInterface;
    }

    /**
     * Returns null when no view binder was stored; otherwise Rf.D5 is applied to it on every call,
     * with nothing cached.
     */
    public final Sf getAdView() {
        IBinder adViewBinder = this.adViewBinder;
        if (adViewBinder == null) {
            return null;
        }
        return Rf.D5(adViewBinder);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to J0.c_2.b after the last field, so every field
        // write has to sit between these two calls.
        int position = J0.c_2.a(parcel);
        J0.c_2.c(parcel, 1, getEnabled());
        IInterface adInterface = this.adInterface;
        // The stored interface is turned back into its binder for writing, and a null interface is
        // written as null.
        J0.c_2.g(parcel, 2, adInterface == null ? null : adInterface.asBinder(), false);
        J0.c_2.g(parcel, 3, this.adViewBinder, false);
        J0.c_2.b(parcel, position);
    }
}
