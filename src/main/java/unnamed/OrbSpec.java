package unnamed;

/** One bobbing gradient orb of AnimatedBackgroundDrawable: position as fractions of the bounds, radius in dp. */
public final class OrbSpec {
    public final float fx;
    public final float fy;
    public final float radius;
    public final int colorLight;
    public final int colorDark;
    public final boolean ring;
    public final float amplitude;
    public final float phase;

    public OrbSpec(float fx, float fy, float radius, int colorLight, int colorDark, boolean ring, float amplitude, float phase) {
        this.fx = fx;
        this.fy = fy;
        this.radius = radius;
        this.colorLight = colorLight;
        this.colorDark = colorDark;
        this.ring = ring;
        this.amplitude = amplitude;
        this.phase = phase;
    }
}
