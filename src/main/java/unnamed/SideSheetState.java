/*
 * Parcelable saved state that carries one int, the sheet state, besides the state its parent j
 * stores. One constructor copies the int from a SideSheetBehavior, and the other rebuilds it from
 * a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetState extends j {
    public static final Parcelable.Creator<SideSheetState> CREATOR = new i(10);
    public final int sheetState;

    public SideSheetState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Read after the parent's data, matching writeToParcel, which writes the int after the
        // parent.
        this.sheetState = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.sheetState);
    }

    public SideSheetState(AbsSavedState absSavedState, SideSheetBehavior sideSheetBehavior) {
        super(absSavedState);
        // Takes the behaviour's x field as it is at the moment of saving.
        this.sheetState = sideSheetBehavior.x;
    }
}
