package J0;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the ad SDK's parcel field reader, reading the format that J0.c_2 writes.
 */
public final class b_2 {
    private b_2() {
    }

    /** Reads an object's header and returns where its content ends. */
    public static int u(Parcel parcel) {
        int length = parcel.readInt();
        return parcel.dataPosition() + length;
    }

    /** Reads a field's header. */
    public static int o(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id in a header. */
    public static int l(int header) {
        return header >>> 16;
    }

    private static int size(int header) {
        return header & 0xFFFF;
    }

    public static boolean m(Parcel parcel, int header) {
        if (size(header) != 4) throw new BadParcelableException("field " + l(header) + " is not a boolean");
        return parcel.readInt() != 0;
    }

    /** Reads a binder field; an empty field is a null binder. */
    public static IBinder p(Parcel parcel, int header) {
        if (size(header) == 0) return null;
        int end = parcel.dataPosition() + size(header);
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(end);
        return binder;
    }

    /** Skips a field's content. */
    public static void t(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + size(header));
    }

    /** Checks that reading stopped where the object ends. */
    public static void k(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("object should end at " + end + " but reading stopped at "
                    + parcel.dataPosition());
        }
    }
}
