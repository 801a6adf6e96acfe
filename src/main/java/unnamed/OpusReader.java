/*
 * Reads Opus packets for a sample extractor. A head packet yields the stream format, and a tags
 * packet adds comment metadata to that format. For any other packet, readPosition turns the value
 * from packetDuration into a sample count. The format lives in setupData.value across calls, and
 * the tags and audio paths assert that it exists, so a head packet must come first. tagsRead
 * limits merging to one tags packet until reset is called with headerData true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusReader extends SampleExtractor {

    public static final byte[] OPUS_HEAD_MAGIC =
            {};
    public static final byte[] OPUS_TAGS_MAGIC =
            {};

    public boolean tagsRead;

    /**
     * The next match.length bytes are compared without consuming them: the method reads them,
     * restores the position, and returns false when fewer bytes remain.
     */
    public static boolean peekMatches(final DataRequest data, final byte[] match) {
        if (data.bytesLeft() < match.length) {
            return false;
        }

        int startPos = data.position;
        byte[] head = new byte[match.length];

        data.readBytes(head, 0, match.length);
        data.setPosition(startPos);

        return Arrays.equals(
                head,
                match);
    }

    @Override
    public final long readPosition(DataRequest data) {
        byte[] headerBytes = data.data;
        // A one-byte packet passes 0 as its second byte.
        long packetFlags = BuildersKt.packetDuration(headerBytes[0], (headerBytes.length > 1) ? headerBytes[1] : 0x00);

        // The duration is scaled by sampleRate and divided by 1,000,000; for example, 20,000 at
        // 48,000 Hz gives 960,000,000 / 1,000,000 = 960.
        return sampleRate * packetFlags / 1000000;
    }

    @Override
    public final boolean readSample(
            DataRequest data, long timeUs, OwnerHolder setupData)
            throws RequestException {

        // Head packet: creates the format once if none exists yet.
        if (peekMatches(data, OPUS_HEAD_MAGIC)) {
            // The copy stops at limit, so any bytes in the buffer after this packet are left out.
            byte[] headerData = Arrays.copyOf(data.data, data.limit);

            // The 0xFF mask reads byte 9 as unsigned, giving 0 to 255 instead of a negative count.
            int channelCount = (0xFF & headerData[9]);

            ArrayList<byte[]> initializationData = BuildersKt.buildInitializationData(headerData);

            // An existing format is kept, so a head packet after the first changes nothing.
            if ((Format2) setupData.value != null) {
                return true;
            }
            RequestParams rawFormat = new RequestParams();
            rawFormat.sampleMimeType = MimeTypes.normalize("audio/opus");
            rawFormat.channelCount = channelCount;
            // The sample rate is fixed at 48000 and is not read from the header.
            rawFormat.sampleRate = 48000;
            rawFormat.initializationData = initializationData;
            setupData.value = new Format2(rawFormat);
            return true;

        } else if (peekMatches(data, OPUS_TAGS_MAGIC)) {
            // checkNotNull throws if a tags packet arrives before any head packet has built the
            // format.
            Intrinsics.checkNotNull((Format2) setupData.value);

            if (tagsRead) {
                // Only the first tags packet is used; later ones are ignored.
                return true;
            }

            tagsRead = true;
            // skip the 8-byte signature
            data.skipBytes(
                    8);
            String[] tagStrings = ((String[]) CoroutineUtils.readCommentHeader(data, false, false).comments);

            Owner metadata = CoroutineUtils.parseComments(ImmutableList.copyOfArray(tagStrings));

            // Without parsed metadata the format stays as it is, but tagsRead is already set, so
            // later tags packets are still ignored.
            if (metadata == null) {
                return true;
            }

            RequestParams formatWithMetadata =
                    ((Format2) setupData.value).buildUpon();
            // The new metadata is merged with the format's existing metadata instead of replacing
            // it.
            formatWithMetadata.metadata = metadata.mergeWith(((Format2) setupData.value).metadata);
            setupData.value = new Format2(formatWithMetadata);
            return true;
        }

        Intrinsics.checkNotNull((Format2) setupData.value);
        // false reports that the packet matched neither header; the format must already exist at
        // this point.
        return false;
    }

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            // Only a reset with headerData true allows a tags packet to be read again.
            tagsRead = false;
        }
    }
}
