/*
 * Stores the item found at index in the playlist's a() list, cast to cY, plus a position and a
 * label.
 */
package unnamed;

public final class TrackSlot {
    public final cY item;
    public final int position;
    public final String label;

    public TrackSlot(dY playlist, int index, int position, String label) {
        this.item = (cY) playlist.a().get(index);
        this.position = position;
        this.label = label;
    }
}
