/*
 * Reads the encoder delay and padding for gapless playback from an iTunSMPB metadata value. It
 * takes the first comment entry, or com.apple.iTunes domain entry, whose value parses; both fields
 * stay -1 when none does.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ITunSmpbParser {
    public int encoderDelay = -1;
    public int encoderPadding = -1;
    /**
     * Skips a leading space and one 8-digit hex field, then captures the next two 8-digit hex
     * fields as delay and padding.
     */
    public static final Pattern smpbPattern = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

    public final boolean parseSmpb(String value) {
        Matcher matcher = smpbPattern.matcher(value);
        if (!matcher.find()) {
            return false;
        }
        try {
            String group = matcher.group(1);
            int sdkInt = Constants.SDK_INT;
            // Example: captured groups 00000840 and 000001C4 give a delay of 2112 and a padding of
            // 452.
            int delay = Integer.parseInt(group, 16);
            // Eight hex digits above 7FFFFFFF overflow an int and are caught below as a parse
            // failure.
            int padding = Integer.parseInt(matcher.group(2), 16);
            // A value with both fields zero counts as absent, so the previous values are kept and
            // the search goes on.
            if (delay <= 0 && padding <= 0) {
                return false;
            }
            this.encoderDelay = delay;
            this.encoderPadding = padding;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public final void readGaplessInfo(Owner owner) {
        int i = 0;
        while (true) {
            MetadataEntry[] entries = owner.entries;
            if (i >= entries.length) {
                return;
            }
            MetadataEntry entry = entries[i];
            if (entry instanceof CommentMetadata) {
                CommentMetadata comment = (CommentMetadata) entry;
                if ("iTunSMPB".equals(comment.description) && parseSmpb(comment.text)) {
                    return;
                }
            } else if (entry instanceof DomainMetadata) {
                DomainMetadata domainEntry = (DomainMetadata) entry;
                if ("com.apple.iTunes".equals(domainEntry.domain) && "iTunSMPB".equals(domainEntry.description) && parseSmpb(domainEntry.text)) {
                    return;
                }
            }
            i++;
        }
    }
}
