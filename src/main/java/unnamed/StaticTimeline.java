/*
 * Subclass of MR backed by a fixed list of items; i always returns true. d returns the list size
 * whatever argument it gets. h turns an absolute number into a list index by subtracting the field
 * d.
 */
package unnamed;

import java.util.List;

public final class StaticTimeline extends MR {
    public final List items;

    @Override
    public final boolean i() {
        return true;
    }

    public StaticTimeline(BN period, long firstLong, long secondLong, long thirdLong, long fourthLong, List windows, long fifthLong, List items, long sixthLong, long seventhLong) {
        super(period, firstLong, secondLong, thirdLong, fourthLong, windows, fifthLong, sixthLong, seventhLong);
        this.items = items;
    }

    @Override
    public final long d(long number) {
        return (long) this.items.size();
    }

    @Override
    public final BN h(long number, tP context) {
        // With d equal to 100, number 102 returns items[2]; a number outside the list's range
        // makes get throw.
        return (BN) this.items.get((int) (number - this.d));
    }
}
