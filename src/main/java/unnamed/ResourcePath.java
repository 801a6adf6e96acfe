/*
 * Holds a resource's parent and name along with its offsets and entries. getPath joins parent and
 * name with a single slash, so "a" and "b" give "a/b".
 */
package unnamed;

public final class ResourcePath {
    public final Segment2[] entries;
    public final String name;
    public final long[] offsets;
    public final String parent;

    public ResourcePath(String parent, String name, long[] offsets, Segment2[] entries) {
        this.parent = parent;
        this.name = name;
        this.offsets = offsets;
        this.entries = entries;
    }

    public final String getPath() {
        return this.parent + "/" + this.name;
    }
}
