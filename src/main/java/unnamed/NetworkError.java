/*
 * Playback exception for network failures that records an operation type alongside the error code.
 * Every constructor routes its code through normalizeErrorCode. fromIOException maps an
 * IOException to a code, or to a CleartextException for cleartext refusals.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkError extends PlaybackException {
    // kind of operation that failed; 1 unless given
    public final int type;

    /**
     * Only 2000 combined with type 1 is rewritten, to 2001. For example, (2000, 3) stays 2000 and
     * (2002, 1) stays 2002.
     */
    public static int normalizeErrorCode(int errorCode, int type) {
        return (errorCode == 2000 && type == 1) ? 2001 : errorCode;
    }

    public static NetworkError fromIOException(int type, IOException iOException) {
        String message = iOException.getMessage();
        int errorCode;
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
        // first to get 2002 rather than 1004.
        boolean timedOut = iOException instanceof SocketTimeoutException;
        if (timedOut) {
            errorCode = 2002;
        } else if (iOException instanceof InterruptedIOException) {
            errorCode = 1004;
        } else {
            // The message is lowercased before matching, which makes the check case-insensitive. A
            // null message skips the check and yields 2001.
            if (message != null && StringUtil.toLowerCase(message).matches("cleartext.*not permitted.*")) {
                errorCode = 2007;
            } else {
                errorCode = 2001;
            }
        }
        // The cleartext branch builds its exception without the type argument.
        return errorCode == 2007 ? new CleartextException("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", iOException, 2007) : new NetworkError(errorCode, type, iOException);
    }

    public NetworkError(int errorCode, int type, IOException iOException) {
        super(iOException, normalizeErrorCode(errorCode, type));
        this.type = type;
    }

    public NetworkError(int errorCode) {
        super(normalizeErrorCode(errorCode, 1));
        this.type = 1;
    }

    public NetworkError(String str, int errorCode) {
        super(str, normalizeErrorCode(errorCode, 1));
        this.type = 1;
    }

    public NetworkError(String str, IOException iOException, int errorCode) {
        super(str, normalizeErrorCode(errorCode, 1), iOException);
        this.type = 1;
    }
}
