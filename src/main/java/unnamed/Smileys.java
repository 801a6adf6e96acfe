/*
 * Turns text emoticons such as :) or <3 into inline images. The static block builds three lists
 * from one table of 16 smiley definitions: the definitions, one pair of drawable and first code
 * per smiley, and every code paired with its drawable in RowComparator order. replaceSmileys
 * searches the text for each code in that order. It covers each occurrence that no earlier image
 * already covers with a square ImageSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class Smileys {
    /**
     * Pairs of code string and drawable resource id, one entry per code across all definitions.
     */
    public static final List smileyPatterns;
    public static final List smileys;
    /**
     * Holds one pair per smiley in table order, so 16 entries. Each pair is drawable id first and
     * code second, the reverse of smileyPatterns.
     */
    public static final ArrayList smileyPairs;

    static {
        SmileyDef[] arr = new SmileyDef[16];
        arr[0] = new SmileyDef(R.drawable.msn_smile, CollectionsKt.listOf(new String[]{":)", ":-)"}));
        arr[1] = new SmileyDef(R.drawable.msn_bigsmile, CollectionsKt.listOf(new String[]{":D", ":-D", ":d"}));
        arr[2] = new SmileyDef(R.drawable.msn_tongue, CollectionsKt.listOf(new String[]{":P", ":-P", ":p"}));
        arr[3] = new SmileyDef(R.drawable.msn_wink, CollectionsKt.listOf(new String[]{";)", ";-)"}));
        arr[4] = new SmileyDef(R.drawable.msn_surprised, CollectionsKt.listOf(new String[]{":O", ":-O", ":o"}));
        arr[5] = new SmileyDef(R.drawable.msn_blush, CollectionsKt.listOf(new String[]{":$", ":-$"}));
        arr[6] = new SmileyDef(R.drawable.msn_kiss, CollectionsKt.listOf(new String[]{":*", ":-*"}));
        arr[7] = new SmileyDef(R.drawable.msn_sad, CollectionsKt.listOf(new String[]{":(", ":-("}));
        arr[8] = new SmileyDef(R.drawable.msn_cry, CollectionsKt.listOf(":'("));
        arr[9] = new SmileyDef(R.drawable.msn_angry, CollectionsKt.listOf(":@"));
        arr[10] = new SmileyDef(R.drawable.msn_cool, CollectionsKt.listOf(new String[]{"(H)", "(h)", "8)", "8-)"}));
        arr[11] = new SmileyDef(R.drawable.msn_heart, CollectionsKt.listOf(new String[]{"(L)", "(l)", "<3"}));
        arr[12] = new SmileyDef(R.drawable.msn_brokenheart, CollectionsKt.listOf(new String[]{"(U)", "(u)", "</3"}));
        arr[13] = new SmileyDef(R.drawable.msn_flower, CollectionsKt.listOf(new String[]{"(F)", "(f)"}));
        arr[14] = new SmileyDef(R.drawable.msn_thumbsup, CollectionsKt.listOf(new String[]{"(Y)", "(y)"}));
        arr[15] = new SmileyDef(R.drawable.msn_angel, CollectionsKt.listOf(new String[]{"(A)", "(a)"}));
        List all = CollectionsKt.listOf(arr);
        smileys = all;

        Iterable iterable = all;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (SmileyDef smiley : (Iterable<SmileyDef>) iterable) {
            // CollectionsKt.first throws on an empty list; every definition in the table has at
            // least one code.
            arrayList.add(new Pair(smiley.drawableRes, CollectionsKt.first(smiley.codes)));
        }

        smileyPairs = arrayList;

        // Every code paired with its drawable, sorted so longer codes are matched first.
        Iterable iterable2 = all;
        ArrayList arrayList2 = new ArrayList();
        for (SmileyDef smiley : (Iterable<SmileyDef>) iterable2) {
            Iterable iterable3 = smiley.codes;
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
            for (Object obj : iterable3) {
                arrayList3.add(new Pair(obj, smiley.drawableRes));
            }
            CollectionsKt.addAll(arrayList2, arrayList3);
        }
        smileyPatterns = CollectionsKt.sortedWith(arrayList2, new RowComparator(15));
    }

    public static CharSequence replaceSmileys(Context ctx, CharSequence text, int sizePx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        
        // A null text becomes an empty string, and empty text is returned unchanged.
        if (text == null || text.length() == 0) return text == null ? "" : text;
        String s = text.toString();
        // Quick check for a character that can start a smiley code.
        boolean hasSymbols = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Every code in the table starts with one of these five characters, for example (H)
            // with '(' and 8-) with '8'. Text with none of them is returned as is.
            if (c == ':' || c == ';' || c == '(' || c == '8' || c == '<') {
                hasSymbols = true;
                break;
            }
        }

        if (!hasSymbols) return text;
        
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Sizes below 1 are raised to 1, so a sizePx of 0 gives a 1 by 1 image instead of empty
        // bounds.
        int size = Math.max(1, sizePx);
        for (Pair pr : (List<Pair>) smileyPatterns) {
            String pat = (String) pr.getFirst();
            int resId = ((Number) pr.getSecond()).intValue();
            // Searches the plain string s, not sb. Offsets stay aligned because adding spans never
            // changes the characters. Matching is case-sensitive, which is why codes such as :P
            // and :p are listed separately.
            int start = StringsKt.indexOf(s, pat, 0, false);
            while (start >= 0) {
                int end = start + pat.length();
                // An occurrence that intersects an ImageSpan placed by an earlier pattern is
                // skipped, so earlier entries in smileyPatterns win.
                ImageSpan[] spans = sb.getSpans(start, end, ImageSpan.class);
                Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");
                if (spans.length == 0) {
                    // If the drawable cannot be loaded, this occurrence is left as text.
                    Drawable d = ContextCompat.getDrawable(ctx, resId);
                    if (d != null) {
                        d.setBounds(0, 0, size, size);
                        sb.setSpan(new ImageSpan(d, 0), start, end, 33);
                    }
                }
                // Searching resumes at end, so the matches of a single pattern never overlap one
                // another.
                start = StringsKt.indexOf(s, pat, end, false);
            }
        }
        
        // Once the quick check passes, the result is a new SpannableStringBuilder even if no code
        // matched.
        return sb;
    }
}
