/*
 * Wraps a TextView's input connection so that a delete around the cursor goes first to
 * LoadErrorPolicy.deleteSurrounding, with the view's editable text. The wrapped connection deletes
 * only when that call returns false. At construction, the editor's extras are filled only if
 * BidiHelper has an instance, its load state is 1 and an EditorInfo is given. In that case the
 * extras bundle is created if it is missing, then gets the metadata version and a replace-all flag
 * of false.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final LoadErrorPolicy spanHelper;
    public final TextView textView;

    public EmojiInputConnection(TextView foo, InputConnection argInputConnection, EditorInfo argEditorInfo) {
        // Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
        // connection.
        super(argInputConnection, false);
        LoadErrorPolicy helper = new LoadErrorPolicy(16);
        this.textView = foo;
        this.spanHelper = helper;
        if (BidiHelper.instance != null) {
            BidiHelper compat = BidiHelper.get();
            if (compat.getLoadState() == 1 && argEditorInfo != null) {
                if (argEditorInfo.extras == null) {
                    argEditorInfo.extras = new Bundle();
                }
                MetadataHolder holder = compat.metadataHolder;
                holder.getClass();
                BaseBundle extras = argEditorInfo.extras;
                MetadataTable metadata = (MetadataBuffer) holder.repo.root;
                // offset returns 0 when the field is absent, and then version 0 is written instead
                // of reading an int from the buffer.
                int offset = metadata.offset(4);
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? ((ByteBuffer) metadata.buffer).getInt(offset + metadata.position) : 0);
                BaseBundle replaceExtras = argEditorInfo.extras;
                holder.config.getClass();
                replaceExtras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int idx1, int idx2) {
        Editable text = this.textView.getEditableText();
        LoadErrorPolicy loadErrorPolicy = this.spanHelper;
        loadErrorPolicy.getClass();
        // The short-circuit OR runs the framework delete only when deleteSurrounding handled
        // nothing. The last argument is false here and true in the code-point variant below.
        return LoadErrorPolicy.deleteSurrounding(this, text, idx1, idx2, false) || super.deleteSurroundingText(idx1, idx2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int idx1, int idx2) {
        Editable text = this.textView.getEditableText();
        LoadErrorPolicy loadErrorPolicy = this.spanHelper;
        loadErrorPolicy.getClass();
        return LoadErrorPolicy.deleteSurrounding(this, text, idx1, idx2, true) || super.deleteSurroundingTextInCodePoints(idx1, idx2);
    }
}
