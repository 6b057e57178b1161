package J0;

import android.os.Parcelable;

/**
 * Stand-in for the ad SDK's base of its parcelable types: a Parcelable with no special contents.
 */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
