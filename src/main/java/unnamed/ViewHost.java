/*
 * Contract for attaching a DR reader, creating a TX track from an id and type, and detaching;
 * DEFAULT is a VariantStub built with 18.
 */
package unnamed;

public interface ViewHost {
    public static final VariantStub DEFAULT = new VariantStub(18);

    void attach(DR reader);

    TX createTrack(int id, int type);

    void detach();
}
