package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the share chooser for a title, on the main thread after {@link PosterShareTask} saved the
 * poster: with the poster attached when its uri is known, otherwise text only. Modes 0 and 1 come
 * from the two share entry points and share the same way.
 */
public final class ShareLaunchRunnable implements Runnable {
    public final Uri uri;
    public final Context ctx;
    public final String message;
    public final String name;
    public final int mode;

    public ShareLaunchRunnable(Uri uri, Context ctx, String message, String name, int mode) {
        this.uri = uri;
        this.ctx = ctx;
        this.message = message;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, message).putExtra(Intent.EXTRA_SUBJECT, name);
        if (uri != null) {
            send.setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        try {
            ctx.startActivity(Intent.createChooser(send, "Compartilhar " + name));
        } catch (Exception e) {
            Toast.makeText(ctx, "Não consegui compartilhar.", Toast.LENGTH_SHORT).show();
        }
    }
}
