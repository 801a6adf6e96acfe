/*
 * A Parcelable value holding two ints and four nullable strings in final fields. Equality and the
 * hash use all six fields, and the Parcel constructor reads them back in the order writeToParcel
 * writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ShareInfo implements Parcelable {
   /**
    * Android finds the Parcel reader through this field, which must be named CREATOR in a
    * Parcelable class.
    */
   public static final Parcelable.Creator<ShareInfo> CREATOR = new ParcelCreator(23);
   public final int code;
   public final String imageUrl;
   public final String subtitle;
   public final String title;
   public final int type;
   public final String url;

   public ShareInfo(int code, int type, String title, String subtitle, String url, String imageUrl) {
      this.code = code;
      this.type = type;
      this.title = title;
      this.subtitle = subtitle;
      this.url = url;
      this.imageUrl = imageUrl;
   }

   /**
    * Returns 0 because no field is a file descriptor.
    */
   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ShareInfo.class == other.getClass()) {
         ShareInfo info = (ShareInfo)other;
         // TextUtils.equals treats two null strings as equal, so fields that are null on both
         // sides still match.
         return this.code != info.code ? false : (this.type != info.type ? false : (!TextUtils.equals(this.title, info.title) ? false : (!TextUtils.equals(this.subtitle, info.subtitle) ? false : (!TextUtils.equals(this.url, info.url) ? false : TextUtils.equals(this.imageUrl, info.imageUrl)))));
      } else {
         return false;
      }
   }

   public final int hashCode() {
      int code = this.code;
      int type = this.type;
      int titleHash;
      if (this.title != null) {
         titleHash = this.title.hashCode();
      } else {
         titleHash = 0;
      }

      int subtitleHash;
      if (this.subtitle != null) {
         subtitleHash = this.subtitle.hashCode();
      } else {
         subtitleHash = 0;
      }

      int urlHash;
      if (this.url != null) {
         urlHash = this.url.hashCode();
      } else {
         urlHash = 0;
      }

      int imageUrlHash;
      if (this.imageUrl != null) {
         imageUrlHash = this.imageUrl.hashCode();
      } else {
         imageUrlHash = 0;
      }

      // Example: code 1, type 2 and all strings null give 33 × 31^4 = 30476193.
      return ((((code * 31 + type) * 31 + titleHash) * 31 + subtitleHash) * 31 + urlHash) * 31 + imageUrlHash;
   }

   /**
    * The order code, type, title, subtitle, url, imageUrl must stay the same as in the Parcel
    * constructor, or fields are read into the wrong slots.
    */
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.code);
      parcel.writeInt(this.type);
      parcel.writeString(this.title);
      parcel.writeString(this.subtitle);
      parcel.writeString(this.url);
      parcel.writeString(this.imageUrl);
   }

   public ShareInfo(Parcel parcel) {
      this.code = parcel.readInt();
      this.type = parcel.readInt();
      this.title = parcel.readString();
      this.subtitle = parcel.readString();
      this.url = parcel.readString();
      this.imageUrl = parcel.readString();
   }
}
