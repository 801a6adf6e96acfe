/*
 * Mutable holder for DataSpec fields. build passes the uri and the message that it must be set to
 * nz.w, then hands every field to the DataSpec constructor.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DataSpecBuilder {
    public int flags;
    public Object tag;
    public long offset;
    public long length;
    public Map headers;
    public int type;
    public Uri uri;
    public long position;
    public String key;
    public byte[] body;

    public final DataSpec build() {
        nz.w(this.uri, "The uri must be set.");
        return new DataSpec(
                this.uri, this.position, this.flags, this.body, this.headers,
                this.offset, this.length, this.key, this.type, this.tag
        );
    }

    public final void setType(int i) {
        this.type = i;
    }

    public final void clearHeaders() {
        // Replaces the map with WO.w instead of changing the existing map.
        this.headers = WO.w;
    }

    public final void setKey(String str) {
        this.key = str;
    }
}
