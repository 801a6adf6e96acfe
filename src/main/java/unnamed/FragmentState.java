/*
 * Parcelable snapshot of several string and typed lists, an array, a counter and a primary id,
 * written field by field into a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FragmentState implements Parcelable {
    public static final Creator<FragmentState> CREATOR = new ParcelCreator(19);
    public ArrayList active;
    public ArrayList added;
    public ArrayList backStack;
    public androidx.fragment.app.b[] fragments;
    public int nextIndex;
    public String primaryId;
    public ArrayList promoted;
    public ArrayList released;

    public final int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order (active, added, fragments, nextIndex, primaryId,
     * backStack, promoted, released). Parcel data carries no field names, so a reader must consume
     * them in exactly this order.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.active);
        parcel.writeStringList(this.added);
        parcel.writeTypedArray(this.fragments, flags);
        parcel.writeInt(this.nextIndex);
        parcel.writeString(this.primaryId);
        parcel.writeStringList(this.backStack);
        parcel.writeTypedList(this.promoted);
        parcel.writeTypedList(this.released);
    }
}
