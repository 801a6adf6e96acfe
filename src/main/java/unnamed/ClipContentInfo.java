/*
 * Exposes a clip with its ContentInfo, flags and source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentInfo {
    ClipData getClip();
    ContentInfo getContentInfo();
    int getFlags();
    int getSource();
}
