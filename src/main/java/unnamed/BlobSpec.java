/*
 * Immutable description of one background blob: all nine fields are final and set once by the
 * constructor, so a spec can be shared between draws.
 */
package unnamed;

/** One slowly drifting radial colour blob of AnimatedBackgroundDrawable; positions and sizes are fractions of the bounds. */
public final class BlobSpec {
    public final int color;
    public final float baseX;
    public final float baseY;
    public final float amplitudeX;
    public final float amplitudeY;
    public final float frequencyX;
    public final float frequencyY;
    public final float phase;
    public final float radius;

    /**
     * Arguments are positional and all but color are floats, so swapping two of them compiles
     * without error.
     */
    public BlobSpec(int color, float baseX, float baseY, float amplitudeX, float amplitudeY, float frequencyX, float frequencyY, float phase, float radius) {
        this.color = color;
        this.baseX = baseX;
        this.baseY = baseY;
        this.amplitudeX = amplitudeX;
        this.amplitudeY = amplitudeY;
        this.frequencyX = frequencyX;
        this.frequencyY = frequencyY;
        this.phase = phase;
        this.radius = radius;
    }
}
