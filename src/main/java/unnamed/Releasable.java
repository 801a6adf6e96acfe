/*
 * Marker interface that extends Closeable without adding members.
 */
package unnamed;

import java.io.Closeable;

public interface Releasable extends Closeable {
}
