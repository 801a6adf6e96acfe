/*
 * Builds a TrackFormat from a mutable set of public fields. Callers set only the fields they need
 * and then call build(). The no-argument constructor fills most numeric fields with -1 to mean
 * "not set". The int constructor leaves every field at its Java default.
 */
package unnamed;

import java.util.List;

public final class RequestParams {
    public long deadline;
    public int errorCode;
    public int flags;
    public Object tag;
    public Owner owner;
    public byte[] payload;
    public xm metadata;
    public int count;
    public int elapsed;
    public int index;
    public int start;
    public int volume;
    public int end;
    public int height;
    public int bitrate;
    public String url;
    public int position;
    public String title;
    public int channels;
    public String format;
    public String subtitle;
    public String imageUrl;
    public CoverFormat cover;
    public String language;
    public List tracks;
    public float rate;
    public int width;
    public int quality;
    public float scale;
    public int multiplier;
    public int track;
    public int frame;
    public int duration;
    public int loop;
    public List children;
    public int offset;

    public RequestParams() {
        this.children = RO.u;
        this.index = -1;
        this.count = -1;
        this.position = -1;
        this.offset = -1;
        // This limit starts at the largest long value, not at -1 like the other unset fields.
        this.deadline = Long.MAX_VALUE;
        this.start = -1;
        this.end = -1;
        this.rate = -1.0f;
        // scale and multiplier start at 1, which leaves a value unchanged when it is multiplied by
        // them. loop starts at 0.
        this.scale = 1.0f;
        this.quality = -1;
        this.width = -1;
        this.height = -1;
        this.channels = -1;
        this.bitrate = -1;
        this.multiplier = 1;
        this.track = -1;
        this.frame = -1;
        this.loop = 0;
    }

    public final TrackFormat build() {
        // Each call constructs a new TrackFormat from this builder, so one builder can produce
        // several formats.
        return new TrackFormat(this);
    }

    // Leaves every field at its Java default.
    public RequestParams(int i) {}
}
