/*
 * Pairs a fixed value with a MediaSource state. The state is taken from the descriptor when the
 * entry is built, and it stays reassignable through the public field.
 */
package unnamed;

public final class ValueEntry implements ValueHolder {
    public final Object value;
    public MediaSource state;

    public ValueEntry(Object obj, Descriptor descriptor) {
        this.value = obj;
        this.state = descriptor.mediaSource;
    }

    @Override // unnamed.ValueHolder
    public final Object getValue() {
        return this.value;
    }

    @Override // unnamed.ValueHolder
    public final MediaSource getState() {
        return this.state;
    }
}
