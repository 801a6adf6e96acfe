/*
 * Parses an FLV stream tag by tag. Audio tags go to an AudioReader, video tags to a VideoReader,
 * and a metadata tag to a MetadataReader that supplies the duration and keyframe positions. read
 * is a state machine over file header, skip, tag header and tag data. It loops until one tag's
 * payload has been handed to a reader or the metadata parser, then returns 0, or it returns -1
 * when the input ends at a header. setOutput must be called before read, because tracks and seek
 * maps are created on that output. seek only resets the state machine, and timestamps are rebased
 * from the first sample a reader accepts.
 */
package unnamed;

public final class FlvExtractor implements Extractor {
    public AudioReader audioReader;
    public ViewHost output;
    public boolean outputStarted;
    public int previousTagSize;
    public boolean seenFirstTimestamp;
    public int state;
    public int tagDataSize;
    public long tagTimestampUs;
    public int tagType;
    public long timestampOffset;
    public VideoReader videoReader;
    /**
     * Fixed-size scratch buffers: 4 bytes for sniffing, 9 for the file header and 11 for each tag
     * header. Only tagData grows, to fit the largest payload seen.
     */
    public final DataRequest probeBuffer = new DataRequest(4);
    public final DataRequest flvHeader = new DataRequest(9);
    public final DataRequest tagHeader = new DataRequest(11);
    public final DataRequest tagData = new DataRequest();
    public final MetadataReader metadataReader = new MetadataReader(new MetadataSink());

    public FlvExtractor() {
        MetadataReader metadataReader = this.metadataReader;
        // The constructor marks the duration as unset with this sentinel and empties the keyframe
        // tables. Until a metadata tag fills them, read treats the stream as having no metadata.
        metadataReader.durationUs = -9223372036854775807L;
        metadataReader.keyframeTimes = new long[0];
        metadataReader.keyframePositions = new long[0];
        this.state = 1;
    }

    @Override // unnamed.Extractor
    public final void release() {
    }

    /**
     * Reads exactly tagDataSize bytes into tagData. The array is reused when it is large enough;
     * otherwise it grows to the larger of double its length or the size needed. A 100-byte buffer
     * grows to 200 for a 150-byte tag, but to 300 for a 300-byte tag.
     */
    public final DataRequest readTagData(DataSpec2 dataSpec2) {
        int i = this.tagDataSize;
        DataRequest dataRequest = this.tagData;
        byte[] bArr = dataRequest.data;
        if (i > bArr.length) {
            dataRequest.reset(new byte[Math.max(bArr.length * 2, i)], 0);
        } else {
            dataRequest.setPosition(0);
        }
        dataRequest.setLimit(this.tagDataSize);
        dataSpec2.readFully(dataRequest.data, 0, this.tagDataSize, false);
        return dataRequest;
    }

    @Override // unnamed.Extractor
    public final boolean sniff(ExtractorInput input) {
        DataSpec2 dataSpec2 = (DataSpec2) input;
        DataRequest dataRequest = this.probeBuffer;
        dataSpec2.peekFully(dataRequest.data, 0, 3, false);
        dataRequest.setPosition(0);
        // "FLV" signature
        if (dataRequest.readUnsignedInt24() != 4607062) {
            return false;
        }
        // Each peek continues where the last one stopped. This one reads the two bytes after the
        // signature, and the second must have none of the masked bits set. The next four-byte peek
        // is the header's data offset.
        dataSpec2.peekFully(dataRequest.data, 0, 2, false);
        dataRequest.setPosition(1);
        if ((dataRequest.readByte() & 250) != 0) {
            return false;
        }
        dataSpec2.peekFully(dataRequest.data, 0, 4, false);
        dataRequest.setPosition(0);
        int readInt = dataRequest.readInt();
        // Rewinding the peek position to 0 and advancing by that offset lands on the first
        // previous-tag-size field. That field must read zero for the stream to be accepted.
        dataSpec2.peekPosition = 0;
        dataSpec2.advancePeekPosition(readInt, false);
        dataSpec2.peekFully(dataRequest.data, 0, 4, false);
        dataRequest.setPosition(0);
        return dataRequest.readInt() == 0;
    }

    @Override // unnamed.Extractor
    public final void seek(long j, long j2) {
        // A seek to position 0 restarts at the file header and drops the timestamp base. Any other
        // position is read as a tag header. Clearing previousTagSize stops a pending skip from
        // running at the new position.
        if (j == 0) {
            this.state = 1;
            this.seenFirstTimestamp = false;
        } else {
            this.state = 3;
        }
        this.previousTagSize = 0;
    }

    // States: 1 file header, 2 skip to next tag, 3 tag header, 4 tag data.
    @Override // unnamed.Extractor
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws ParsingException {
        long j;
        boolean z;
        boolean z2;
        // Fails if setOutput has not been called, because tracks and seek maps are created on
        // output.
        Intrinsics.checkNotNull(this.output);
        while (true) {
            int i = this.state;
            if (i != 1) {
                if (i == 2) {
                    ((DataSpec2) extractorInput).skipFully(this.previousTagSize);
                    this.previousTagSize = 0;
                    this.state = 3;
                } else if (i != 3) {
                    if (i != 4) {
                        throw new IllegalStateException();
                    }
                    boolean z3 = this.seenFirstTimestamp;
                    MetadataReader metadataReader = this.metadataReader;
                    if (z3) {
                        // Once a first sample has been accepted, timestamps are shifted by
                        // timestampOffset. Before that, a tag is stamped 0 when no duration is
                        // known, and with its raw time otherwise.
                        j = this.timestampOffset + this.tagTimestampUs;
                    } else {
                        j = metadataReader.durationUs == -9223372036854775807L ? 0L : this.tagTimestampUs;
                    }
                    int i2 = this.tagType;
                    // The first audio or video tag attaches a seek source with no known duration,
                    // unless a metadata tag has already attached a seek table.
                    if (i2 == 8 && this.audioReader != null) {
                        if (!this.outputStarted) {
                            this.output.attach(new SeekPointSource(-9223372036854775807L));
                            this.outputStarted = true;
                        }
                        AudioReader audioReader = this.audioReader;
                        DataRequest readTagData = readTagData((DataSpec2) extractorInput);
                        audioReader.parseHeader(readTagData);
                        z = audioReader.consumeSample(j, readTagData);
                        z2 = true;
                    } else if (i2 != 9 || this.videoReader == null) {
                        // Metadata tags are parsed only until output has started. Any tag with no
                        // matching reader is skipped, and the loop moves to the next tag without
                        // returning.
                        if (i2 != 18 || this.outputStarted) {
                            int i3 = this.tagDataSize;
                            ((DataSpec2) extractorInput).skipFully(i3);
                            z = false;
                            z2 = false;
                        } else {
                            DataRequest readTagData2 = readTagData((DataSpec2) extractorInput);
                            metadataReader.getClass();
                            metadataReader.parse(j, readTagData2);
                            long j2 = metadataReader.durationUs;
                            // A seek table with keyframe positions is attached only when the
                            // metadata gave a duration. Otherwise outputStarted stays false, and a
                            // later audio or video tag attaches the simpler source.
                            if (j2 != -9223372036854775807L) {
                                this.output.attach(new SeekTable(j2, metadataReader.keyframePositions, metadataReader.keyframeTimes));
                                this.outputStarted = true;
                            }
                            z = false;
                            z2 = true;
                        }
                    } else {
                        if (!this.outputStarted) {
                            this.output.attach(new SeekPointSource(-9223372036854775807L));
                            this.outputStarted = true;
                        }
                        VideoReader videoReader = this.videoReader;
                        DataRequest readTagData3 = readTagData((DataSpec2) extractorInput);
                        // A video tag counts as a sample only when its header parses and the
                        // sample is consumed. Only a counted sample can set the first-timestamp
                        // base below.
                        if (videoReader.parseHeader(readTagData3) && videoReader.consumeSample(j, readTagData3)) {
                            z = true;
                        } else {
                            z = false;
                        }
                        z2 = true;
                    }
                    // The first accepted sample fixes the base. With no known duration, the base
                    // is the negative of that tag's time, so a first tag at 5,000,000 us maps to 0
                    // and a later one at 5,040,000 us maps to 40,000 us.
                    if (!this.seenFirstTimestamp && z) {
                        this.seenFirstTimestamp = true;
                        this.timestampOffset = metadataReader.durationUs == -9223372036854775807L ? -this.tagTimestampUs : 0L;
                    }
                    // After any tag's payload, the next step skips the tag's four-byte trailing
                    // size field.
                    this.previousTagSize = 4;
                    this.state = 2;
                    if (z2) {
                        return 0;
                    }
                } else {
                    DataRequest dataRequest = this.tagHeader;
                    byte[] bArr = dataRequest.data;
                    // If the input ends exactly at a tag header, read treats this as the end of
                    // the stream.
                    if (!((DataSpec2) extractorInput).readFully(bArr, 0, 11, true)) {
                        return -1;
                    }
                    dataRequest.setPosition(0);
                    this.tagType = dataRequest.readUnsignedByte();
                    // The tag header holds a type byte, a 24-bit payload size, a 24-bit timestamp
                    // and an extension byte that gives the top 8 timestamp bits. The last three
                    // bytes are skipped.
                    this.tagDataSize = dataRequest.readUnsignedInt24();
                    this.tagTimestampUs = dataRequest.readUnsignedInt24();
                    // Converts milliseconds to microseconds. Low bits of 256 with an extension
                    // byte of 0 give 256 * 1000 = 256,000 us.
                    this.tagTimestampUs = ((dataRequest.readUnsignedByte() << 24) | this.tagTimestampUs) * 1000;
                    dataRequest.skipBytes(3);
                    this.state = 4;
                }
            } else {
                DataRequest dataRequest2 = this.flvHeader;
                byte[] bArr2 = dataRequest2.data;
                if (!((DataSpec2) extractorInput).readFully(bArr2, 0, 9, true)) {
                    return -1;
                }
                dataRequest2.setPosition(0);
                dataRequest2.skipBytes(4);
                // Flag bit value 4 declares audio and bit value 1 declares video. Each reader is
                // created at most once, even when the header is read again after a seek to 0.
                int readUnsignedByte = dataRequest2.readUnsignedByte();
                boolean z4 = (readUnsignedByte & 4) != 0;
                boolean z5 = (readUnsignedByte & 1) != 0;
                if (z4 && this.audioReader == null) {
                    this.audioReader = new AudioReader(this.output.createTrack(8, 1));
                }
                if (z5 && this.videoReader == null) {
                    this.videoReader = new VideoReader(this.output.createTrack(9, 2));
                }
                this.output.detach();
                // The skip length is the header's data offset minus the 9 bytes already read, plus
                // the 4-byte size field before the first tag. An offset of 9 skips exactly 4
                // bytes.
                this.previousTagSize = dataRequest2.readInt() - 5;
                this.state = 2;
            }
        }
    }

    @Override // unnamed.Extractor
    public final void setOutput(ViewHost extractorOutput) {
        this.output = extractorOutput;
    }
}
