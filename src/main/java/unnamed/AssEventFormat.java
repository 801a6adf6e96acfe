/*
 * Parses a subtitle event "Format:" header into the column positions of the start, end, style and
 * text fields, and counts all its columns. Column names are matched after trimming and
 * lowercasing, and any other names are ignored. fromFormatLine returns null when start, end or
 * text is absent, while a missing style column leaves styleIndex at -1. matchesAlignmentFlags is a
 * separate check that reads startIndex as a packed bitmask and compares pairs of the other fields.
 */
package unnamed;

import android.text.TextUtils;

public final class AssEventFormat {
    public int startIndex;
    public int endIndex;
    public int styleIndex;
    public int textIndex;
    public int fieldCount;

    public static AssEventFormat fromFormatLine(String str) {
        String[] columns;
        AssEventFormat assEventFormat;
        // Precondition: the line must begin with "Format:", otherwise the argument check rejects
        // it.
        KtUtil.checkArgument(str.startsWith("Format:"));
        // Dropping exactly seven characters removes the "Format:" prefix, so the remaining text is
        // split on commas into column names.
        columns = TextUtils.split(str.substring(7), ",");

        int start = -1;
        int end = -1;
        int text = -1;
        int style = -1;

        for (int index = 0; index < columns.length; index++) {
            // Trimming and lowercasing let " Start" match "start". For example, "Format: Layer,
            // Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text" gives start=1,
            // end=2, style=3, text=9 and fieldCount=10.
            String column = StringUtil.toLowerInvariant(columns[index].trim());
            column.getClass();
            switch (column) {
                case "end":
                    end = index;
                    break;
                case "text":
                    text = index;
                    break;
                case "start":
                    start = index;
                    break;
                case "style":
                    style = index;
                    break;
                // Unknown columns are skipped, and a repeated name keeps the index of its last
                // occurrence.
                default:
            }
        }
        if (start != -1 && end != -1 && text != -1) {
            assEventFormat = new AssEventFormat();
            assEventFormat.startIndex = start;
            assEventFormat.endIndex = end;
            assEventFormat.styleIndex = style;
            assEventFormat.textIndex = text;
            // fieldCount includes ignored columns, so it is the total number of comma-separated
            // fields in the header.
            assEventFormat.fieldCount = columns.length;
        } else {
            assEventFormat = null;
        }
        return assEventFormat;
    }

    /**
     * Treats startIndex as four 3-bit groups (bits 0-2, 4-6, 8-10, 12-14). For each non-zero group
     * it compares one pair of fields, mapping greater to 1, equal to 2 and less to 4, and returns
     * false unless that bit is set in the group. For example, with startIndex=2 and textIndex
     * equal to endIndex, the first group needs bit 2, which is set, and the other groups are zero,
     * so the result is true.
     */
    public boolean matchesAlignmentFlags() {
        int topBaseline;
        int centerAlignment;
        int rightAlignment2;
        int topBaseline2;
        int rightAlignment;
        int centerAlignment2;
        if ((this.startIndex & 7) != 0) {
            rightAlignment = this.textIndex;
            rightAlignment2 = this.endIndex;
            topBaseline = rightAlignment > rightAlignment2 ? 1 : rightAlignment == rightAlignment2 ? 2 : 4;
            if ((topBaseline & this.startIndex) == 0) {
                return false;
            }
        }
        if ((this.startIndex & 112) != 0) {
            centerAlignment = this.textIndex;
            centerAlignment2 = this.styleIndex;
            topBaseline = centerAlignment > centerAlignment2 ? 1 : centerAlignment == centerAlignment2 ? 2 : 4;
            // The comparison bit is shifted left by 4 so it lines up with the second group, bits
            // 4-6 (mask 112).
            if (((topBaseline << 4) & this.startIndex) == 0) {
                return false;
            }
        }
        // Mask 1792 selects bits 8-10, and the comparison bit is shifted by 8 to match.
        if ((this.startIndex & 1792) != 0) {
            centerAlignment = this.fieldCount;
            centerAlignment2 = this.endIndex;
            topBaseline = centerAlignment > centerAlignment2 ? 1 : centerAlignment == centerAlignment2 ? 2 : 4;
            if (((topBaseline << 8) & this.startIndex) == 0) {
                return false;
            }
        }
        // Mask 28672 selects bits 12-14, which compare fieldCount against styleIndex.
        if ((this.startIndex & 28672) != 0) {
            centerAlignment2 = this.fieldCount;
            centerAlignment = this.styleIndex;
            topBaseline2 = centerAlignment2 > centerAlignment ? 1 : centerAlignment2 == centerAlignment ? 2 : 4;
            if (((topBaseline2 << 12) & this.startIndex) == 0) {
                return false;
            }
        }
        return true;
    }
}
