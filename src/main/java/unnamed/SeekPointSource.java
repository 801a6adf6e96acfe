/*
 * Answers seek queries in one of three ways, chosen by kind: by polling several readers, by
 * searching a sample-number table, or by returning one fixed CR pair built in the constructor. i()
 * is true only for kinds 0 and 1. l() returns the stored value, except for kind 1, which asks the
 * table holder through b().
 */
package unnamed;

public class SeekPointSource implements DR {
    // 0: earliest point across readers, 1: seek table lookup, otherwise fixed points
    public int kind;
    public final Object target;
    public final long durationOrOffset;

    @Override
    public final boolean i() {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final CR j(long timeUs) {
        int kind = this.kind;
        long offset = this.durationOrOffset;
        switch (kind) {
            case 0:
                W7 source = (W7) this.target;
                // Assumes source.i has at least one element. The candidate whose first point has
                // the smallest b wins, and ties keep the earlier one.
                CR best = source.i[0].b(timeUs);
                for (int index = 1; index < source.i.length; index++) {
                    CR candidate = source.i[index].b(timeUs);
                    if (candidate.a.b < best.a.b) {
                        best = candidate;
                    }
                }
                return best;
            case 1:
                gr metadata = (gr) this.target;
                nz.v(metadata.k);
                long[] sampleNumbers = (long[]) metadata.k.r;
                long[] offsets = (long[]) metadata.k.s;
                // Converts the time to a sample index and clamps it to 0..j-1 before the search.
                // For example, e = 44100 and timeUs = 500000 give 22050.
                int found = Constants.binarySearch(sampleNumbers, Constants.clamp((metadata.e * timeUs) / 1000000, 0L, metadata.j - 1), false);
                // A result of -1 falls back to sample 0 at position 0. Each returned position is
                // shifted by durationOrOffset.
                long sample = found == -1 ? 0L : sampleNumbers[found];
                long position = found == -1 ? 0L : offsets[found];
                long pointTimeUs = (1000000 * sample) / metadata.e;
                FR first = new FR(pointTimeUs, position + offset);
                // An exact time hit, or the last table entry, returns the same point twice. This
                // also avoids reading past the end of the table at found + 1.
                if (pointTimeUs == timeUs || found == sampleNumbers.length - 1) {
                    return new CR(first, first);
                }
                long nextSample = sampleNumbers[found + 1];
                long nextPosition = offsets[found + 1];
                return new CR(first, new FR((1000000 * nextSample) / metadata.e, nextPosition + offset));
            default:
                return (CR) this.target;
        }
    }

    @Override
    public final long l() {
        int kind = this.kind;
        long duration = this.durationOrOffset;
        switch (kind) {
            case 0:
                return duration;
            case 1:
                return ((gr) this.target).b();
            default:
                return duration;
        }
    }

    public SeekPointSource(int kind, long value, Object target) {
        this.kind = kind;
        this.target = target;
        this.durationOrOffset = value;
    }

    public SeekPointSource(long durationUs) {
        this(durationUs, 0L);
    }

    public SeekPointSource(long offsetUs, long timeUs) {
        this.kind = 2;
        this.durationOrOffset = offsetUs;
        // Zero reuses FR.c. Any other value makes a point whose first field is 0 and whose second
        // field is this argument. Kind 2 makes i() false and makes l() return offsetUs unchanged.
        FR fr = timeUs == 0 ? FR.c : new FR(0L, timeUs);
        this.target = new CR(fr, fr);
    }
}
