/*
 * Wraps a single long value, with a static AtomicLong counter declared beside it. The
 * three-argument constructor delegates with 0, so its sequenceValue is 0.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public final class SequenceKey {

    public static final AtomicLong sequenceCounter = new AtomicLong(0);

    public final long sequenceValue;

    public SequenceKey(long value) {
        this.sequenceValue = value;
    }

    public SequenceKey(long taskId, Rh dataSpec, long count) {
        this(0L);
        Uri uri = dataSpec.a;
        Collections.emptyMap();
    }

}
