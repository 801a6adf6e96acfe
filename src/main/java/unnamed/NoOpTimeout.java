/*
 * A Timeout that never fires: setting a timeout or a deadline changes nothing and returns the same
 * instance, and throwIfReached never throws.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends Timeout {
    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        // Only the unit is validated, and it must not be null.
        KtUtil.checkParameterNotNull(unit, "unit");
        return this;
    }

    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }
}
