package unnamed;

import shop.bragateam.dramas.ui.AnimatedBannerView;

/** Per-particle values of AnimatedBannerView, stable for a given seed. */
public final class SeedOps {
    private SeedOps() {}

    /** (hashUnitA(seed) * spread + base) * scale: a value in [base, base + spread) times scale. */
    public static float seededScale(int seed, float spread, float base, float scale) {
        return (AnimatedBannerView.hashUnitA(seed) * spread + base) * scale;
    }
}
