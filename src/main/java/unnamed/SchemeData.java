/*
 * Pairs a UUID with a byte array as a CryptoConfig, and computes once at class load whether the
 * device matches two specific models.
 */
package unnamed;

import java.util.UUID;

public final class SchemeData implements CryptoConfig {

    /**
     * True only when the manufacturer is exactly "Amazon" and the model is "AFTM" or "AFTB".
     */
    public static final boolean isFireTv;
    public final byte[] data;
    public final UUID uuid;


    public SchemeData(UUID uuid, byte[] bArr) {
        this.uuid = uuid;
        this.data = bArr;
    }

    static {
        boolean z;
        boolean z2 = false;
        if ("Amazon".equals(Constants.manufacturer)) {
            String str = Constants.model;
            if ("AFTM".equals(str) || "AFTB".equals(str)) {
                z = true;
                z2 = z;
            }
        }

        isFireTv = z2;
    }
}
