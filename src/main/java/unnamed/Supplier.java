/*
 * Single-method interface that returns a CoroutineContextBase from each get call.
 */
package unnamed;

public interface Supplier {
    CoroutineContextBase get();
}
