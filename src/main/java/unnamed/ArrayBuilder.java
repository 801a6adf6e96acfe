/*
 * Appends objects through the inherited add and, on build, marks the builder sealed and turns its
 * backing array and size into a list via ListFactory.
 */
package unnamed;

public final class ArrayBuilder extends BaseArrayBuilder {
    public ArrayBuilder(int capacity) {
        super(capacity);
    }

    @Override
    public final BaseArrayBuilder append(Object obj) {
        add(obj);
        return this;
    }

    public final EmptyLists build() {
        this.sealed = true;
        Object[] contents = this.contents;
        return ListFactory.fromArray(this.size, contents);
    }
}
