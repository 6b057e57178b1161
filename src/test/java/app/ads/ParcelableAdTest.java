/*
 * Robolectric round trips of ParcelableAdPair and ParcelableAdState through a Parcel. Each value
 * is written, read back with its CREATOR and compared field by field. The cases cover null binders
 * and extra entries among the fields.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableAdTest {
    /**
     * Rewinds to the start before reading. The size check then requires the creator to consume the
     * whole parcel, extra entries included. The parcel is recycled here, so callers must not touch
     * it afterwards.
     */
    private static <T> T readBack(Parcel parcel, Parcelable.Creator<T> creator) {
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return back;
    }

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        return readBack(parcel, creator);
    }

    @Test
    public void aPairComesBackWithItsFlagAndBinders() {
        IBinder ad = new Binder(), view = new Binder();
        ParcelableAdPair pair = roundTrip(new ParcelableAdPair(true, ad, view), ParcelableAdPair.CREATOR);
        assertTrue(pair.getEnabled());
        // The assertSame checks need each interface read back to wrap the very Binder that was
        // written.
        assertSame(ad, pair.getAdInterface().asBinder());
        assertSame(view, pair.getAdView().asBinder());

        // Null binders come back as null interfaces, not as empty wrappers.
        ParcelableAdPair empty = roundTrip(new ParcelableAdPair(false, null, null), ParcelableAdPair.CREATOR);
        assertFalse(empty.getEnabled());
        assertNull(empty.getAdInterface());
        assertNull(empty.getAdView());
    }

    @Test
    public void aStateComesBackWithItsFlagAndBinder() {
        IBinder ad = new Binder();
        ParcelableAdState state = roundTrip(new ParcelableAdState(true, ad), ParcelableAdState.CREATOR);
        assertTrue(state.getEnabled());
        assertSame(ad, state.getAdInterface().asBinder());

        ParcelableAdState empty = roundTrip(new ParcelableAdState(false, null), ParcelableAdState.CREATOR);
        assertFalse(empty.getEnabled());
        assertNull(empty.getAdInterface());
    }

    @Test
    public void fieldsTheyDoNotKnowAreSkipped() {
        IBinder ad = new Binder(), view = new Binder();
        Parcel parcel = Parcel.obtain();
        int start = J0.c_2.a(parcel);
        // The entries go in out of order and include ones under 7 and 9; the pair must still come
        // back enabled, with the ad under 2 and the view under 3.
        J0.c_2.c(parcel, 7, false);
        J0.c_2.g(parcel, 3, view, false);
        J0.c_2.g(parcel, 9, new Binder(), false);
        J0.c_2.c(parcel, 1, true);
        J0.c_2.g(parcel, 2, ad, false);
        J0.c_2.b(parcel, start);
        ParcelableAdPair pair = readBack(parcel, ParcelableAdPair.CREATOR);
        assertTrue(pair.getEnabled());
        assertSame(ad, pair.getAdInterface().asBinder());
        assertSame(view, pair.getAdView().asBinder());

        parcel = Parcel.obtain();
        start = J0.c_2.a(parcel);
        J0.c_2.g(parcel, 3, view, false);
        J0.c_2.c(parcel, 1, true);
        J0.c_2.b(parcel, start);
        // The state takes only the flag here: the binder under 3 is passed over and its ad
        // interface stays null.
        ParcelableAdState state = readBack(parcel, ParcelableAdState.CREATOR);
        assertTrue(state.getEnabled());
        assertNull(state.getAdInterface());
    }
}
