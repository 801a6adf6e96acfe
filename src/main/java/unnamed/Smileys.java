package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.List;

public abstract class Smileys {
    public static final List smileyPatterns;
    public static final List smileys;
    public static final ArrayList smileyPairs;

    static {
        // The size must match the sixteen assignments below; an unset slot would stay null and
        // fail when the loops read drawableRes.
        SmileyDef[] arr = new SmileyDef[16];
        arr[0] = new SmileyDef(R.drawable.msn_smile, CollectionUtils.listOf(new String[]{":)", ":-)"}));
        arr[1] = new SmileyDef(R.drawable.msn_bigsmile, CollectionUtils.listOf(new String[]{":D", ":-D", ":d"}));
        arr[2] = new SmileyDef(R.drawable.msn_tongue, CollectionUtils.listOf(new String[]{":P", ":-P", ":p"}));
        arr[3] = new SmileyDef(R.drawable.msn_wink, CollectionUtils.listOf(new String[]{";)", ";-)"}));
        arr[4] = new SmileyDef(R.drawable.msn_surprised, CollectionUtils.listOf(new String[]{":O", ":-O", ":o"}));
        arr[5] = new SmileyDef(R.drawable.msn_blush, CollectionUtils.listOf(new String[]{":$", ":-$"}));
        arr[6] = new SmileyDef(R.drawable.msn_kiss, CollectionUtils.listOf(new String[]{":*", ":-*"}));
        arr[7] = new SmileyDef(R.drawable.msn_sad, CollectionUtils.listOf(new String[]{":(", ":-("}));
        arr[8] = new SmileyDef(R.drawable.msn_cry, DialogHelpers.listOf(":'("));
        arr[9] = new SmileyDef(R.drawable.msn_angry, DialogHelpers.listOf(":@"));
        arr[10] = new SmileyDef(R.drawable.msn_cool, CollectionUtils.listOf(new String[]{"(H)", "(h)", "8)", "8-)"}));
        arr[11] = new SmileyDef(R.drawable.msn_heart, CollectionUtils.listOf(new String[]{"(L)", "(l)", "<3"}));
        arr[12] = new SmileyDef(R.drawable.msn_brokenheart, CollectionUtils.listOf(new String[]{"(U)", "(u)", "</3"}));
        arr[13] = new SmileyDef(R.drawable.msn_flower, CollectionUtils.listOf(new String[]{"(F)", "(f)"}));
        arr[14] = new SmileyDef(R.drawable.msn_thumbsup, CollectionUtils.listOf(new String[]{"(Y)", "(y)"}));
        arr[15] = new SmileyDef(R.drawable.msn_angel, CollectionUtils.listOf(new String[]{"(A)", "(a)"}));
        List all = CollectionUtils.listOf(arr);
        smileys = all;

        Iterable iterable = all;
        ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
        for (SmileyDef smiley : (Iterable<SmileyDef>) iterable) {
            arrayList.add(new Pair2(smiley.drawableRes, Tc.X(smiley.codes)));
        }

        smileyPairs = arrayList;

        // Every code paired with its drawable, sorted so longer codes are matched first.
        Iterable iterable2 = all;
        ArrayList arrayList2 = new ArrayList();
        for (SmileyDef smiley : (Iterable<SmileyDef>) iterable2) {
            Iterable iterable3 = smiley.codes;
            ArrayList arrayList3 = new ArrayList(CollectionUtils2.sizeOrDefault(iterable3, 10));
            for (Object obj : iterable3) {
                arrayList3.add(new Pair2(obj, smiley.drawableRes));
            }
            HandlerUtils.addAll(arrayList2, arrayList3);
        }
        smileyPatterns = Tc.g0(arrayList2, new RowComparator(15));
    }

    /**
     * Returns the text with each known code covered by a square ImageSpan of sizePx pixels; the
     * characters themselves stay in place.
     */
    public static CharSequence replaceSmileys(Context ctx, CharSequence text, int sizePx) {
        nz.r(ctx, "ctx");
        
        // Null becomes an empty string, and empty text is returned unchanged.
        if (text == null || text.length() == 0) return text == null ? "" : text;
        String s = text.toString();
        // Quick check for a character that can start a smiley code.
        boolean hasSymbols = false;
        // Every code starts with one of these five characters. A code with any other first
        // character would never be replaced unless this check is extended.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ':' || c == ';' || c == '(' || c == '8' || c == '<') {
                hasSymbols = true;
                break;
            }
        }

        if (!hasSymbols) return text;
        
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Clamped so that a zero or negative size still gives a 1x1 drawable.
        int size = Math.max(1, sizePx);
        for (Pair2 pr : (List<Pair2>) smileyPatterns) {
            String pat = (String) pr.first;
            int resId = ((Number) pr.second).intValue();
            // Searches the plain string. Its offsets stay valid in sb because spans add no
            // characters.
            int start = StringUtils.indexOf(s, pat, 0, false, 6);
            while (start >= 0) {
                int end = start + pat.length();
                ImageSpan[] spans = (ImageSpan[]) sb.getSpans(start, end, ImageSpan.class);
                nz.q(spans, "getSpans(...)");
                // A match that overlaps an earlier span stays text, so pattern order decides. In
                // ":(H)" only whichever of "(H)" and ":(" is tried first gets an image.
                if (spans.length == 0) {
                    Drawable d = Cf.b(ctx, resId);
                    // If the drawable cannot be loaded, the code is left as plain text.
                    if (d != null) {
                        d.setBounds(0, 0, size, size);
                        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE and alignment 0 is ALIGN_BOTTOM.
                        sb.setSpan(new ImageSpan(d, 0), start, end, 33);
                    }
                }
                // The search resumes after the match, so one code's matches never overlap. In
                // ":)))" the code ":)" matches only once.
                start = StringUtils.indexOf(s, pat, end, false, 4);
            }
        }
        
        return sb;
    }
}
