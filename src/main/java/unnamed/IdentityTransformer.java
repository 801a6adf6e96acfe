/*
 * Payload transformer that returns the same payload instance unchanged.
 */
package unnamed;

public final class IdentityTransformer implements PayloadTransformer {
    @Override
    public final Payload transform(Payload payload) {
        return payload;
    }
}
