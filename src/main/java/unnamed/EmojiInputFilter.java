/*
 * Input filter that routes typed or pasted text through the shared BidiHelper according to that
 * helper's state. In state 1 it returns the processed text. In states 0 and 3 it registers a
 * reload callback and lets the input through. In edit mode, or in any other state, the input
 * passes through unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiInputFilter implements InputFilter {

    public final TextView textView;
    public ReloadCallback watcher;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final TextView textView = this.textView;
        if (textView.isInEditMode()) {
            return source;
        }

        final int emojiReplaceStrategy = BidiHelper.getInstance().getState();
        switch (emojiReplaceStrategy) {
            case 0:
            case 3:
                BidiHelper helper = BidiHelper.getInstance();
                // The callback is created on first need and reused on later calls.
                if (watcher == null) {
                    watcher = new ReloadCallback(textView, this);
                }
                helper.register(watcher);
                break;

            case 1:
                // The view's whole current text going into an empty field is left as it is.
                if ((dend != 0 || dstart != 0 || dest.length() != 0 || source != textView.getText())
                        && source != null) {
                    // Trims to the inserted slice so that process sees only the new characters;
                    // for example, start 2 and end 5 yield three characters, processed from index
                    // 0.
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    return BidiHelper.getInstance().process(source, 0, source.length());
                }
                break;
        }

        return source;
    }
}
