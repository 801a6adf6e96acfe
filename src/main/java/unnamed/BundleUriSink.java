/*
 * Builder-style contract: collect extras, a type and a URI, then build a ContentPayload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface BundleUriSink {
    void putExtras(Bundle extras);

    ContentPayload build();

    void setType(int tagType);

    void setUri(Uri uri);
}
