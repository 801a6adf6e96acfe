/*
 * Maps an index through the source reader, then shifts the value of both returned endpoints by the
 * holder's offset while keeping their indices unchanged.
 */
package unnamed;

public final class OffsetRangeMapper extends BaseRangeMapper {

    public final OffsetHolder offset;
    public final DataReader source;

    public OffsetRangeMapper(final OffsetHolder offset, final DataReader reader, final DataReader source) {
        super(reader);

        this.offset = offset;
        this.source = source;
    }

    @Override
    public MappedRange mapRange(long index) {
        final MappedRange sourceRange = source.mapRange(index);

        // Example: a source range with values 10 to 20 and an offset of 5 gives values 15 to 25.
        return new MappedRange(
            new Position(sourceRange.start.index, sourceRange.start.value + offset.value),
            new Position(sourceRange.end.index, sourceRange.end.value + offset.value)
        );
    }

}
