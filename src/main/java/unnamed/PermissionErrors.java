/*
 * Tests whether a throwable is an ErrnoException whose errno is EACCES; any other type, and null,
 * gives false.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.OsConstants;

public abstract class PermissionErrors {

    public static boolean isPermissionDenied(Throwable t) {
        return isEacces(t);
    }

    private static boolean isEacces(Throwable t) {
        return t instanceof ErrnoException && ((ErrnoException) t).errno == OsConstants.EACCES;
    }
}
