/*
 * Saved view state that adds five ints to its parent's state. writeToParcel writes them to a
 * Parcel, and the reading constructor restores them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends SavedStateBase {
	
	public int selected=0;
	public int total;
	public int first;
	public int last;
	public int mode;

	public ParcelableState(Parcel source, ClassLoader loader) {
		super(source, loader);
		

		// Must read in the same order that writeToParcel writes: selected, total, first, last,
		// mode.
		this.selected = source.readInt();
		this.total = source.readInt();
		this.first = source.readInt();
		this.last = source.readInt();
		this.mode = source.readInt();
		
	}
	
	public ParcelableState(Parcelable superState) {
		// A fresh state keeps all five ints at 0 until they are set.
		super(superState);
		
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeInt(this.selected);
		dest.writeInt(this.total);
		dest.writeInt(this.first);
		dest.writeInt(this.last);
		dest.writeInt(this.mode);
	}
	
	
	public static final Creator<ParcelableState> CREATOR = new CreatorFactory(4);
}
