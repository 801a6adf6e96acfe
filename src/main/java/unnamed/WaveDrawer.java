/*
 * Implements n by passing w*h, 180 and 90 to path.d, then the point (w*h, 0) to path.c.
 */
package unnamed;

public final class WaveDrawer extends StringUtil {
    @Override
    public final void n(xS path, float h, float w) {
        path.d(w * h, 180.0f, 90.0f);
        // sin 90° is 1 and sin 0° is 0, so with w=2 and h=3 the point is (6, 0).
        double sin = Math.sin(Math.toRadians(90.0f));
        double d2 = w;
        double d3 = h;
        path.c((float) (sin * d2 * d3), (float) (Math.sin(Math.toRadians(0.0f)) * d2 * d3));
    }
}
