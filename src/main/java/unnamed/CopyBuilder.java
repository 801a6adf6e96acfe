/*
 * Concrete BaseBuilder that can start empty or be constructed from another builder.
 */
package unnamed;

public final class CopyBuilder extends BaseBuilder {
    public CopyBuilder() {
    }

    public CopyBuilder(BaseBuilder mediaItem) {
        super(mediaItem);
    }
}
