/*
 * Parcelable metadata entry holding a group id, a name and an unmodifiable list of variant infos,
 * with value-based equals, hashCode and toString. writeToParcel and the Parcel constructor must
 * keep the same order: group id, name, item count, then each item as a Parcelable. Either string
 * may be null, and equality and hashing both handle null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadata implements MetadataEntry {
    public static final Parcelable.Creator<HlsTrackMetadata> CREATOR = new ParcelCreator(22);
    public final String groupId;
    public final String name;
    public final List variantInfos;

    public HlsTrackMetadata(Parcel parcel) {
        this.groupId = parcel.readString();
        this.name = parcel.readString();
        int count = parcel.readInt();
        // Each item is read back as a ShareInfo using that class's loader, so the written items
        // must be ShareInfo instances for the cast to succeed.
        ArrayList infos = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            infos.add((ShareInfo) parcel.readParcelable(ShareInfo.class.getClassLoader()));
        }
        this.variantInfos = Collections.unmodifiableList(infos);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (this == other) {
            return true;
        }
        if (other == null || HlsTrackMetadata.class != other.getClass()) {
            return false;
        }
        HlsTrackMetadata entry = (HlsTrackMetadata) other;
        // TextUtils.equals treats two nulls as equal, which matches hashCode using zero for a null
        // string.
        if (!TextUtils.equals(this.groupId, entry.groupId) || !TextUtils.equals(this.name, entry.name) || !this.variantInfos.equals(entry.variantInfos)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        String groupId = this.groupId;
        int nameHash = 0;
        int hashCode = (groupId != null ? groupId.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return this.variantInfos.hashCode() + (hashCode + nameHash) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HlsTrackMetadataEntry");
        String groupId = this.groupId;
        // The bracketed part appears only when groupId is non-null; for example, group "a" and
        // name "b" give HlsTrackMetadataEntry [a, b], while a null group gives only the prefix.
        sb.append(groupId != null ? StringFormatter.endConcat(StringFormatter.beginConcat(" [", groupId, ", "), this.name, "]") : "");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.groupId);
        parcel.writeString(this.name);
        List list = this.variantInfos;
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            parcel.writeParcelable((Parcelable) list.get(i), 0);
        }
    }

    public HlsTrackMetadata(String groupId, String name, List list) {
        this.groupId = groupId;
        this.name = name;
        // The incoming list is copied before wrapping, so later changes to the caller's list do
        // not show through.
        this.variantInfos = Collections.unmodifiableList(new ArrayList(list));
    }
}
