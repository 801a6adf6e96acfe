/*
 * Writes content received by a TextView into its editable text. The first item that yields text
 * replaces the current selection, and each later item is appended after a newline. A payload whose
 * source is 2 is returned untouched; otherwise null is returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver implements ContentReceiveListener {
    @Override
    public ContentPayload onReceive(View view, ContentPayload content) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + content);
        }
        // Source 2 is not pasted here; the payload goes back to the caller unchanged.
        if (content.info.getSource() == 2) {
            return content;
        }

        ClipContentInfo clipContentInfo = content.info;
        ClipData clip = clipContentInfo.getClip();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean performedPaste = false;
        
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            // Flag bit 1 asks for plain text, so spans are dropped by converting to String.
            if ((clipContentInfo.getFlags() & 1) != 0) {
                text = item.coerceToText(context);
                if (text instanceof Spanned) {
                    text = text.toString();
                }
            } else {
                text = item.coerceToStyledText(context);
            }
            if (text != null) {
                if (!performedPaste) {
                    int selStart = Selection.getSelectionStart(editable);
                    int selEnd = Selection.getSelectionEnd(editable);
                    // Ordering and clamping to zero turns a reversed or absent (-1) selection into
                    // a valid range, so selection 5..2 becomes replace(2, 5) and -1..-1 becomes
                    // replace(0, 0).
                    int start = Math.max(0, Math.min(selStart, selEnd));
                    int end = Math.max(0, Math.max(selStart, selEnd));
                    // With the cursor at the range end, the replace pushes it past the inserted
                    // text, so later items land after it.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, text);
                    performedPaste = true;
                } else {
                    // Each later item goes after a newline at the cursor, which the previous
                    // insert has advanced.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                }
            }
        }
        return null;
    }
}
