/*
 * Rewrites each format before the base filter sees it. It swaps in a replacement cover and drops
 * the transport-stream timestamp PRIV frame from the ID3 metadata, building a new format only if
 * either part changed.
 */
package unnamed;

import java.util.Map;

public final class MetadataStrippingChunkFilter extends BaseChunkFilter {
    public final Map formatOverrides;
    public Format3 formatOverride;

    public MetadataStrippingChunkFilter(Allocator allocator, ChunkParams pool, ContractHolder contractsManager, Map formatOverrides) {
        super(allocator, pool, contractsManager);
        this.formatOverrides = formatOverrides;
    }

    @Override
    public final Format2 processSample(Format2 format) {
        Format3 replacement;
        Owner owner;
        // The fixed formatOverride wins over the format's own cover. Whichever is chosen is then
        // replaced by the map entry for its id, if there is one.
        Format3 cover = this.formatOverride;
        if (cover == null) {
            cover = format.cover;
        }
        if (cover != null && (replacement = (Format3) this.formatOverrides.get(cover.id)) != null) {
            cover = replacement;
        }
        Owner metadata = format.owner;
        if (metadata != null) {
            Id3Frame[] frames = metadata.frames;
            int length = frames.length;
            int i = 0;
            int privIndex = 0;
            // Find the transport stream timestamp PRIV frame, if any.
            while (true) {
                // Only the first matching PRIV frame is found; privIndex is -1 when none matches.
                if (privIndex < length) {
                    Id3Frame frame = frames[privIndex];
                    if (frame instanceof PrivFrame) {
                        PrivFrame privFrame = (PrivFrame) frame;
                        if ("com.apple.streaming.transportStreamTimestamp".equals(privFrame.owner)) {
                            break;
                        }
                    }
                    privIndex++;
                } else {
                    privIndex = -1;
                    break;
                }
            }
            if (privIndex == -1) {
                owner = metadata;
            } else {
                // If that frame was the only one, the metadata becomes null rather than an empty
                // frame list.
                if (length == 1) {
                    owner = null;
                } else {
                    Id3Frame[] keptFrames = new Id3Frame[length - 1];
                    while (i < length) {
                        if (i != privIndex) {
                            // Frames after the removed one shift down one slot. With 4 frames and
                            // privIndex 1, frames 0, 2 and 3 land in slots 0, 1 and 2.
                            keptFrames[i < privIndex ? i : i - 1] = frames[i];
                        }
                        i++;
                    }
                    owner = new Owner(keptFrames);
                }
            }
        } else {
            owner = null;
        }
        // This is a reference comparison, so an unchanged cover and unchanged metadata pass the
        // original format through.
        if (cover != format.cover || owner != format.owner) {
            RequestParams builder = format.toBuilder();
            builder.cover = cover;
            builder.owner = owner;
            format = builder.build();
        }
        return super.processSample(format);
    }
}
