package unnamed;

/** Onda dos desenhos procedurais do VipIconView. */
public final class WaveMath {
    private WaveMath() {}

    /** Oscilação em torno de base: (wave * amplitude + base) * scale; wave vem de um seno em [-1, 1]. */
    public static float mapWave(float wave, float amplitude, float base, float scale) {
        return (wave * amplitude + base) * scale;
    }
}
