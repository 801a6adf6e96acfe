/*
 * Single-method interface that returns a Receiver from getDefaultViewModelCreationExtras.
 */
package unnamed;

public interface HasDefaultViewModelCreationExtras {
    public Receiver getDefaultViewModelCreationExtras();
}
