/*
 * Holds a helper that pulls the exception out of a ResultFailure and returns null for any other
 * value.
 */
package unnamed;

import java.io.Serializable;

public abstract class SafeResult implements Serializable {
    public static final Throwable exceptionOrNull(Object value) {
        return value instanceof ResultFailure ? ((ResultFailure) value).exception : null;
    }
}
