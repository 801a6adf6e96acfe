/*
 * Splits an H.265 elementary stream into NAL units. onRequest forwards each incoming chunk to the
 * output track unchanged, then scans it for start codes, feeding the bytes between them to five
 * per-type buffers and to a SampleReader that tracks sample boundaries. Once VPS, SPS and PPS are
 * all complete, it builds the track format from them at most once per instance, since
 * hasOutputFormat is never cleared. SEI units go to the SeiReader's output stamped with the
 * current PES time. createTracks must run before onRequest or setPlaying, which dereference output
 * and sampleReader.
 */
package unnamed;

import java.util.Collections;

public final class H265Reader implements PlayerListener {
    public String formatId;
    public DataSink output;
    public SampleReader sampleReader;
    public final SeiReader seiReader;
    public boolean hasOutputFormat;
    /**
     * Passed to findNal on every call and kept between chunks; onStart clears it.
     */
    public final boolean[] prefixFlags;

    public final AnchorInfo vpsBuffer;
    public final AnchorInfo spsBuffer;
    public final AnchorInfo ppsBuffer;
    public final AnchorInfo prefixSeiBuffer;
    public final AnchorInfo suffixSeiBuffer;

    /**
     * Holds Long.MIN_VALUE + 1 until onProgress stores a time; onStart puts that value back.
     */
    public long pesTimeUs;
    public final DataRequest seiScratch;
    /**
     * Count of bytes received since onStart, used to turn chunk offsets into stream positions.
     */
    public long totalBytesRead;

    public H265Reader(SeiReader seiReader) {
        this.seiReader = seiReader;
        prefixFlags = new boolean[3];
        // The buffers are keyed by H.265 NAL unit type: 32 is VPS, 33 is SPS, 34 is PPS, 39 is
        // prefix SEI and 40 is suffix SEI.
        vpsBuffer = new AnchorInfo(32);
        spsBuffer = new AnchorInfo(33);
        ppsBuffer = new AnchorInfo(34);
        prefixSeiBuffer = new AnchorInfo(39);
        suffixSeiBuffer = new AnchorInfo(40);
        pesTimeUs = -9223372036854775807L;
        seiScratch = new DataRequest();
    }

    @Override
    public final void onStart() {
        totalBytesRead = 0L;
        pesTimeUs = -9223372036854775807L;
        StringUtil.clear(prefixFlags);
        vpsBuffer.reset();
        spsBuffer.reset();
        ppsBuffer.reset();
        prefixSeiBuffer.reset();
        suffixSeiBuffer.reset();
        SampleReader sampleReader = this.sampleReader;
        if (sampleReader != null) {
            sampleReader.awaitingSliceHeader = false;
            sampleReader.firstSlice = false;
            sampleReader.startsNewSample = false;
            sampleReader.sampleStarted = false;
            sampleReader.sawParameterSet = false;
        }
    }

    @Override
    public final void onRequest(DataRequest source) {
        Common.checkNotNull(output);
        int prefixSize = Constants.NAL_PREFIX_SIZE;
        while (source.remaining() > 0) {
            int position = source.position;
            int limit = source.limit;
            byte[] data = source.data;
            totalBytesRead += source.remaining();

            // Every byte reaches the output as it arrives. The scan below only tracks positions
            // and fills the buffers.
            output.sampleData(source, source.remaining(), 0);

            int offset = position;
            while (offset < limit) {
                int nalOffset = StringUtil.findNal(data, offset, limit, prefixFlags);
                // No start code is left in this chunk, so the rest belongs to the current NAL unit
                // and stays buffered until more data comes.
                if (nalOffset == limit) {
                    appendToBuffers(data, offset, limit);
                    return;
                }
                // The NAL unit type sits in bits 1..6 of the first header byte.
                int headerOffset = nalOffset + 3;
                // Example: header byte 0x40 gives (0x40 & 126) >> 1 = 32, which is a VPS.
                int nalType = (data[headerOffset] & 126) >> 1;
                int lengthToNal = nalOffset - offset;
                // Bytes before the start code finish the previous NAL unit. A negative length
                // means findNal placed the start code before offset, in bytes already buffered,
                // and that size becomes discardPadding for the buffers.
                if (lengthToNal > 0) {
                    appendToBuffers(data, offset, nalOffset);
                }
                int bytesFromNal = limit - nalOffset;
                // Stream position of the start code. With 1000 bytes read so far and 200 bytes
                // from the start code to the chunk end, it is 800.
                long nalPosition = totalBytesRead - bytesFromNal;
                int discardPadding = lengthToNal < 0 ? -lengthToNal : 0;
                long timeUs = pesTimeUs;
                SampleReader sampleReader = this.sampleReader;
                boolean formatReady = hasOutputFormat;
                // The flags tested here were set while the previous NAL unit was scanned, so this
                // block closes out that unit.
                if (sampleReader.sawParameterSet && sampleReader.firstSlice) {
                    sampleReader.previousIdr = sampleReader.isIdr;
                    sampleReader.sawParameterSet = false;
                } else if (sampleReader.startsNewSample || sampleReader.firstSlice) {
                    if (formatReady && sampleReader.sampleStarted) {
                        // A sample is ended only after the format has been emitted. Before that,
                        // the sample state still advances but nothing is closed.
                        sampleReader.endSample(((int) (nalPosition - sampleReader.position)) + bytesFromNal);
                    }
                    sampleReader.previousPosition = sampleReader.position;
                    sampleReader.previousTimeUs = sampleReader.timeUs;
                    sampleReader.previousIdr = sampleReader.isIdr;
                    sampleReader.sampleStarted = true;
                }

                boolean outputFormatReady = hasOutputFormat;
                AnchorInfo pps = ppsBuffer;
                AnchorInfo sps = spsBuffer;
                AnchorInfo vps = vpsBuffer;
                if (!outputFormatReady) {
                    vps.consumeAnchorShift(discardPadding);
                    sps.consumeAnchorShift(discardPadding);
                    pps.consumeAnchorShift(discardPadding);
                    // The format is built only when all three parameter sets are complete.
                    // initData holds them back to back in VPS, SPS, PPS order.
                    if (vps.valid && sps.valid && pps.valid) {
                        DataSink dataSink = output;
                        String id = formatId;
                        byte[] initData = new byte[vps.coordinate + sps.coordinate + pps.coordinate];
                        System.arraycopy((byte[]) vps.holder, 0, initData, 0, vps.coordinate);
                        System.arraycopy((byte[]) sps.holder, 0, initData, vps.coordinate, sps.coordinate);
                        System.arraycopy((byte[]) pps.holder, 0, initData, vps.coordinate + sps.coordinate, pps.coordinate);
                        SpsData spsData = StringUtil.parseSps((byte[]) sps.holder, 3, sps.coordinate);
                        int profileIdc = spsData.profileIdc;
                        int compatibilityFlags = spsData.profileCompatibilityFlags;
                        String codecs = Utilities.buildCodecs(spsData.profileSpace, spsData.tierFlag, profileIdc, compatibilityFlags, spsData.constraintBytes, spsData.levelIdc);
                        RequestParams requestParams = new RequestParams();
                        requestParams.title = id;
                        requestParams.format = MimeTypes.canonicalize("video/hevc");
                        requestParams.imageUrl = codecs;
                        requestParams.start = spsData.width;
                        requestParams.end = spsData.height;
                        // Bit depths are stored minus 8, so a stored value of 2 means 10-bit.
                        int lumaBitDepth = spsData.bitDepthLumaMinus8 + 8;
                        int chromaBitDepth = spsData.bitDepthChromaMinus8 + 8;
                        Object defaultColorInfo = ColorInfo.DEFAULT;
                        int colorTransfer = spsData.colorTransfer;
                        int colorSpace = spsData.colorSpace;
                        int colorRange = spsData.colorRange;
                        requestParams.metadata = new ColorInfo(colorSpace, colorRange, colorTransfer, lumaBitDepth, chromaBitDepth, null);
                        requestParams.scale = spsData.pixelWidthHeightRatio;
                        requestParams.offset = spsData.maxNumReorderPics;
                        requestParams.tracks = Collections.singletonList(initData);
                        dataSink.format(new Format2(requestParams));
                        hasOutputFormat = true;
                    }
                }
                AnchorInfo prefixSei = prefixSeiBuffer;
                boolean prefixSeiComplete = prefixSei.consumeAnchorShift(discardPadding);
                SeiReader seiReader = this.seiReader;
                DataRequest scratch = seiScratch;
                // SEI data is read only up to the length findNalEnd returns, and timeUs is the PES
                // time read when this start code was found.
                if (prefixSeiComplete) {
                    int unescapedLength = StringUtil.findNalEnd((byte[]) prefixSei.holder, prefixSei.coordinate);
                    scratch.setData((byte[]) prefixSei.holder, unescapedLength);
                    scratch.skipBytes(5);
                    Common.consumeSei(timeUs, scratch, seiReader.output);
                }
                AnchorInfo suffixSei = suffixSeiBuffer;
                if (suffixSei.consumeAnchorShift(discardPadding)) {
                    int unescapedLength = StringUtil.findNalEnd((byte[]) suffixSei.holder, suffixSei.coordinate);
                    scratch.setData((byte[]) suffixSei.holder, unescapedLength);
                    scratch.skipBytes(5);
                    Common.consumeSei(timeUs, scratch, seiReader.output);
                }
                long sliceTimeUs = pesTimeUs;
                boolean formatOutput = hasOutputFormat;
                sampleReader.firstSlice = false;
                sampleReader.startsNewSample = false;
                sampleReader.timeUs = sliceTimeUs;
                sampleReader.bytesScanned = 0;
                sampleReader.position = nalPosition;
                // Non-slice units of type 32 or higher, except suffix SEI, close any open sample
                // unless a parameter-set run is already in progress.
                if (nalType >= 32 && nalType != 40) {
                    if (sampleReader.sampleStarted && !sampleReader.sawParameterSet) {
                        if (formatOutput) {
                            sampleReader.endSample(bytesFromNal);
                        }
                        sampleReader.sampleStarted = false;
                    }
                    // VPS, SPS, PPS, the access unit delimiter (35) and prefix SEI begin a run.
                    // Only the first unit of a run marks a new sample.
                    if (32 <= nalType && nalType <= 35 || nalType == 39) {
                        sampleReader.startsNewSample = !sampleReader.sawParameterSet;
                        sampleReader.sawParameterSet = true;
                    }
                }
                // Types 16 to 21 are the H.265 random-access picture types. Types 0 to 9 are
                // slices, whose header is read next for the first-slice flag.
                boolean isIdr = nalType >= 16 && nalType <= 21;
                sampleReader.isIdr = isIdr;
                sampleReader.awaitingSliceHeader = isIdr || nalType <= 9;
                if (!hasOutputFormat) {
                    vps.validatePosition(nalType);
                    sps.validatePosition(nalType);
                    pps.validatePosition(nalType);
                }
                prefixSei.validatePosition(nalType);
                suffixSei.validatePosition(nalType);
                // Scanning resumes at the NAL header byte, just past the three-byte start code, so
                // the header goes into the buffers for the new unit.
                offset = headerOffset;
            }
        }
    }

    @Override
    public final void setPlaying(boolean finished) {
        Common.checkNotNull(output);
        int prefixSize = Constants.NAL_PREFIX_SIZE;
        // On the final call, the open sample is ended at the current byte count, and a zero-length
        // sample at that position follows.
        if (finished) {
            SampleReader sampleReader = this.sampleReader;
            long bytesRead = totalBytesRead;
            sampleReader.previousIdr = sampleReader.isIdr;
            sampleReader.endSample((int) (bytesRead - sampleReader.position));
            sampleReader.previousPosition = sampleReader.position;
            sampleReader.position = bytesRead;
            sampleReader.endSample(0);
            sampleReader.sampleStarted = false;
        }
    }

    @Override
    public final void onProgress(int seek, long index) {
        pesTimeUs = index;
    }

    @Override
    public final void createTracks(ViewHost host, ResultHandler handler) {
        // The format id is taken from the handler after resolveFormat. The SEI reader is given the
        // same host and handler for its own tracks.
        handler.generateNewId();
        handler.resolveFormat();
        formatId = handler.formatId;
        handler.resolveFormat();
        DataSink track = host.createTrack(handler.trackId, 2);
        output = track;
        sampleReader = new SampleReader(track);
        seiReader.createTracks(host, handler);
    }

    /**
     * Passes bytes from offset up to limit of the current NAL unit to every active buffer, and
     * reads the first-slice flag when a slice header is awaited.
     */
    public final void appendToBuffers(byte[] bytes, int offset, int limit) {
        SampleReader sampleReader = this.sampleReader;
        if (sampleReader.awaitingSliceHeader) {
            int scanned = sampleReader.bytesScanned;
            // The flag is the top bit of the byte after the two-byte NAL header, two bytes past
            // the header start. Example: if the previous chunk ended one byte past the header
            // start, bytesScanned is 1, so the byte sits at offset + 1 of the new chunk.
            int headerIndex = (offset + 2) - scanned;
            if (headerIndex < limit) {
                sampleReader.firstSlice = (bytes[headerIndex] & 128) != 0;
                sampleReader.awaitingSliceHeader = false;
            } else {
                sampleReader.bytesScanned = scanned + (limit - offset);
            }
        }
        if (!hasOutputFormat) {
            vpsBuffer.appendBytes(bytes, offset, limit);
            spsBuffer.appendBytes(bytes, offset, limit);
            ppsBuffer.appendBytes(bytes, offset, limit);
        }
        prefixSeiBuffer.appendBytes(bytes, offset, limit);
        suffixSeiBuffer.appendBytes(bytes, offset, limit);
    }
}
