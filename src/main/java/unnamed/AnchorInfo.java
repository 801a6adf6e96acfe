/*
 * Holds a mutable record whose fields serve three uses, chosen by the constructor and fixed in
 * mode. Mode 1 is a position and coordinate anchor with reset defaults. Mode 2 is a growable byte
 * buffer that append fills while a flag is set. Mode 0 holds a LayoutManagerHost. The anchor
 * methods read an OrientationHelper from data, which no constructor stores, so callers must put
 * one there before calling them. In mode 2, validateChild turns collecting on, append writes at
 * coordinate, and checkIfAnchorIsInvalid turns collecting off.
 */
package unnamed;

import android.view.View;

import java.util.Arrays;

/** The meaning of the fields depends on the mode chosen by the constructor. */
public final class AnchorInfo {

    /**
     * Anchor pixel offset in mode 1; in mode 2, the next write index into the byte buffer held in
     * data.
     */
    public int coordinate;

    /**
     * Selects the end edge in the anchor methods; in mode 2, append copies bytes only while it is
     * true.
     */
    public boolean layoutFromEnd;

    /**
     * Set true only by checkIfAnchorIsInvalid; reset and a matching validateChild clear it.
     */
    public boolean valid;

    /**
     * Always 0, 1 or 2, set by whichever constructor ran; toString and reset branch on it.
     */
    public final int mode;

    public int position;

    /**
     * A byte[] in mode 2 and the host in mode 0; the anchor methods cast it to OrientationHelper
     * instead.
     */
    public Object data;

    public final String toString() {
        switch (this.mode) {
            case 1:
                return "AnchorInfo{mPosition=" + this.position + ", mCoordinate=" + this.coordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Position is the value validateChild later compares against; the buffer starts at 131 bytes
     * with collecting off.
     */
    public AnchorInfo(int position) {
        this.mode = 2;
        this.position = position;
        byte[] buffer = new byte[131];
        this.data = buffer;
        buffer[2] = 1;
    }

    public AnchorInfo() {
        this.mode = 1;
        reset();
    }

    public AnchorInfo(LayoutManagerHost host) {
        this.mode = 0;
        this.data = host;
    }

    /** Appends bytes to the buffer, growing it as needed, while collecting is active. */
    public final void append(byte[] bytes, int start, int end) {
        if (!this.layoutFromEnd) {
            return;
        }
        int length = end - start;
        byte[] buffer = (byte[]) this.data;
        // Grows to twice the needed size, not twice the current size: coordinate 130 plus 5 bytes
        // in a 131-byte buffer gives a 270-byte copy, and coordinate then becomes 135.
        if (buffer.length < this.coordinate + length) {
            this.data = Arrays.copyOf(buffer, (this.coordinate + length) * 2);
        }
        System.arraycopy(bytes, start, (byte[]) this.data, this.coordinate, length);
        this.coordinate += length;
    }

    /**
     * From the end, the anchor is the view's decorated end plus the helper's total space change,
     * so end 500 and change 20 give 520; otherwise it is the decorated start.
     */
    public final void assignFromViewAndKeepVisibleRect(View view, int position) {
        int iM;
        if (this.layoutFromEnd) {
            int decoratedEnd = ((OrientationHelper) this.data).getDecoratedEnd(view);
            iM = ((OrientationHelper) this.data).getTotalSpaceChange() + decoratedEnd;
        } else {
            iM = ((OrientationHelper) this.data).getDecoratedStart(view);
        }
        this.coordinate = iM;
        this.position = position;
    }

    public final void assignFromViewIfAvailable(View view, int position) {
        // A non-negative total space change takes the simpler path. Below this point iM is
        // negative, so endAfterPadding - iM reaches past the end edge.
        int iM = ((OrientationHelper) this.data).getTotalSpaceChange();
        if (iM >= 0) {
            assignFromViewAndKeepVisibleRect(view, position);
            return;
        }
        this.position = position;
        if (this.layoutFromEnd) {
            // coordinate works out to iM plus the decorated end: end padding 1000, iM -50 and end
            // 900 give iG 150 and coordinate 850.
            int iG = (((OrientationHelper) this.data).getEndAfterPadding() - iM) - ((OrientationHelper) this.data).getDecoratedEnd(view);
            this.coordinate = ((OrientationHelper) this.data).getEndAfterPadding() - iG;
            if (iG > 0) {
                int iC = this.coordinate - ((OrientationHelper) this.data).getDecoratedMeasurement(view);
                int iK = ((OrientationHelper) this.data).getStartAfterPadding();
                // iMin is the candidate start minus the smaller of the view's start and the start
                // edge. With measurement 100, start padding 0 and start 800 it is 750, so there is
                // no shift.
                int iMin = iC - (Math.min(((OrientationHelper) this.data).getDecoratedStart(view) - iK, 0) + iK);
                if (iMin < 0) {
                    // A negative iMin moves coordinate toward the end by that overlap, capped at
                    // iG.
                    this.coordinate += Math.min(iG, -iMin);
                    return;
                }
                return;
            }
            return;
        }
        int iE = ((OrientationHelper) this.data).getDecoratedStart(view);
        // iK2 is the gap from the start edge to the view's start; only a positive gap allows the
        // backward shift below.
        int iK2 = iE - ((OrientationHelper) this.data).getStartAfterPadding();
        this.coordinate = iE;
        if (iK2 > 0) {
            // iG2 is the room between the view's far end at coordinate and the end edge, widened
            // by however far the decorated end already passes endAfterPadding - iM. A negative
            // value moves coordinate back by that amount, capped at iK2.
            int iG2 = (((OrientationHelper) this.data).getEndAfterPadding() - Math.min(0, (((OrientationHelper) this.data).getEndAfterPadding() - iM) - ((OrientationHelper) this.data).getDecoratedEnd(view))) - (((OrientationHelper) this.data).getDecoratedMeasurement(view) + iE);
            if (iG2 < 0) {
                this.coordinate -= Math.min(iK2, -iG2);
            }
        }
    }

    /**
     * While collecting, rewinds the write index by i, stops collecting, marks valid and returns
     * true; otherwise changes nothing and returns false.
     */
    public final boolean checkIfAnchorIsInvalid(int i) {
        if (this.layoutFromEnd) {
            this.coordinate -= i;
            this.layoutFromEnd = false;
            this.valid = true;
            return true;
        }
        return false;
    }

    public final void reset() {
        // Modes other than 1 keep position and coordinate and clear only the two flags.
        int mode = this.mode;
        switch (mode) {
            case 1:
                this.position = -1;
                this.coordinate = Integer.MIN_VALUE;
                this.layoutFromEnd = false;
                this.valid = false;
                break;
            default:
                this.layoutFromEnd = false;
                this.valid = false;
                break;
        }
    }

    public final void validateChild(int position) {
        // Precondition: collecting is off, enforced by CommonUtils.checkState. Only a position
        // equal to the stored one turns it on, so later append calls write from index 3.
        CommonUtils.checkState(!this.layoutFromEnd);
        int i = this.position;
        boolean z8 = true;
        if (position != i) {
            z8 = false;
        }
        this.layoutFromEnd = z8;
        if (z8) {
            this.coordinate = 3;
            this.valid = false;
        }
    }

    public final void assignCoordinateFromPadding() {
        // Places the anchor at the end or start padding edge, depending on layoutFromEnd.
        this.coordinate = this.layoutFromEnd ? ((OrientationHelper) this.data).getEndAfterPadding() : ((OrientationHelper) this.data).getStartAfterPadding();
    }

    public final void shiftPosition(int delta) {
        // A positive delta sets layoutFromEnd, and nothing here clears it; zero or negative deltas
        // leave the flag as it was.
        boolean z8 = delta > 0;
        this.layoutFromEnd = z8 | this.layoutFromEnd;
        this.position += delta;
    }
}
