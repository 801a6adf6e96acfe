/*
 * ResultWrapper that holds a cause and a handled flag, plus an int changed atomically through the
 * static field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class WrappedThrowable extends ResultWrapper {

    /**
     * The updater looks up the field by name when the class loads, so renaming the field or making
     * it non-volatile makes initialization fail.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(WrappedThrowable.class, "_resumed$volatile");
    private volatile int _resumed$volatile;


    public WrappedThrowable(final ContinuationHandle continuation, final Throwable cause, final boolean handled) {
        super(cause, handled);
    }
}
