package unnamed;

/** Small arithmetic of AnimatedBannerView. */
public final class FloatOps {
    private FloatOps() {}

    /** (x * factor + offset) * scale. */
    public static float scaleOffset(float x, float factor, float offset, float scale) {
        return (x * factor + offset) * scale;
    }
}
