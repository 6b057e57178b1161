package J0;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the ad SDK's parcel field writer, in a format of this project's own: an object is
 * its content length followed by its fields; a field is a header int holding its id (high 16 bits)
 * and its content size in bytes (low 16 bits), then the content. J0.b_2 reads it back.
 */
public final class c_2 {
    private c_2() {
    }

    /** Begins an object and returns where its content starts. */
    public static int a(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends the object begun at start by writing its content length in front of it. */
    public static void b(Parcel parcel, int start) {
        patch(parcel, start - 4, parcel.dataPosition() - start);
    }

    public static void c(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id << 16 | 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes a binder field; a null binder is written, as an empty field, only when writeNull is set. */
    public static void g(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) parcel.writeInt(id << 16);
            return;
        }
        parcel.writeInt(id << 16);
        int start = parcel.dataPosition();
        parcel.writeStrongBinder(binder);
        patch(parcel, start - 4, id << 16 | (parcel.dataPosition() - start));
    }

    private static void patch(Parcel parcel, int at, int value) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(at);
        parcel.writeInt(value);
        parcel.setDataPosition(end);
    }
}
