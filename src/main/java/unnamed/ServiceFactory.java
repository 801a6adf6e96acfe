/*
 * Supplies one of three objects, chosen by kind: a media3 video frame processor factory built by
 * reflection, a random token string, or a new DefaultService on each call. Any other kind throws
 * IllegalStateException.
 */
package unnamed;

import android.util.Base64;

public final class ServiceFactory implements Supplier2 {
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                try {
                    // The builder class is looked up by name, so it is loaded only here; if it is
                    // absent, the ClassNotFoundException surfaces wrapped in
                    // IllegalStateException.
                    Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = builderClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                    Object factory = builderClass.getMethod("build", new Class[0]).invoke(builder, new Object[0]);
                    // getClass throws NullPointerException if build returned null, before the
                    // cast.
                    factory.getClass();
                    return (FrameProcessorFactory) factory;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            case 1:
                // 12 random bytes as URL-safe Base64 without line wrapping
                byte[] bytes = new byte[12];
                RandomSource.RANDOM.nextBytes(bytes);
                // 12 bytes are 96 bits, which encode to exactly 16 characters with no padding.
                return Base64.encodeToString(bytes, 10);
            case 2:
                return new DefaultService();
            default:
                throw new IllegalStateException();
        }
    }
}
