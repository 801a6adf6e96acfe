/*
 * Marker interface that extends JobHandle and declares no members.
 */
package unnamed;

public interface CancellableJob extends JobHandle {
}
