/*
 * Static helpers that detect MediaDrm state exceptions and turn their diagnostic info into a code.
 */
package unnamed;

import android.media.MediaDrm;

public abstract class MediaDrmErrors {

    public static boolean isDrmStateException(Throwable e) {
        return e instanceof MediaDrm.MediaDrmStateException;
    }

    /**
     * Casts without checking, so callers should test isDrmStateException first or get a
     * ClassCastException.
     */
    public static int getDiagnosticCode(Throwable e) {
        return DiagnosticCodes.toDiagnosticCode(
                DiagnosticCodes.normalize(((MediaDrm.MediaDrmStateException) e).getDiagnosticInfo()));
    }
}
