/*
 * Blocks on Glide to fetch a poster as a 720 by 1080 bitmap, writes it as a JPEG into a share
 * folder in the app cache, and turns that file into a FileProvider content URI. Once the argument
 * checks pass, it always posts a ShareLaunchRunnable to the main looper. That runnable carries the
 * URI, or null if any step threw, plus the message, the name and the mode. Modes 0 and 1 run the
 * same steps and differ only in the mode passed on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Saves a poster and posts a share launcher (modes 0 and 1). The media3 AudioTrack release job
 * (mode 2) merged into this class was dropped: media3 has its own.
 */
public final class PosterShareTask implements Runnable {

    public final int mode;
    /**
     * The slots hold the constructor arguments in order (context, URL, second context, message,
     * name), and run casts them back.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Mode must be 0 or 1; any other value does nothing.
     */
    public PosterShareTask(Context context, String imageUrl, Context ctx, String message, String name, int mode) {
        this.mode = mode;
        this.first = context;
        this.second = imageUrl;
        this.third = ctx;
        this.fourth = message;
        this.fifth = name;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = (Context)this.first;
                String imageUrl = (String)this.second;
                Context ctx = (Context)this.third;
                String message = (String)this.fourth;
                String name = (String)this.fifth;
                // Only ctx, message and name are checked here; a failure anywhere inside the try
                // leaves the URI null instead of ending the task.
                Intrinsics.checkNotNullParameter(ctx, "$ctx");
                Intrinsics.checkNotNullParameter(message, "$msg");
                Intrinsics.checkNotNullParameter(name, "$n");
                Uri uri = null;
                try {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(imageUrl);
                    // submit asks for that target size, and get blocks the calling thread until
                    // the load completes or throws.
                    final Bitmap bitmap = requestBuilder.submit(720, 1080).get();
                    final File file = new File(context.getCacheDir(), "share");
                    // The mkdirs result is ignored; if the folder is missing, opening the stream
                    // throws and the URI stays null.
                    file.mkdirs();
                    final File file2 = new File(file, "poster.jpg");
                    final FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    try {
                        // JPEG at quality 90; closeFinally closes the stream and, on failure,
                        // keeps the original throwable with any close error attached as
                        // suppressed.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    }
                    catch (Throwable throwable) {
                        CloseableKt.closeFinally(fileOutputStream, throwable);
                        throw throwable;
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
                    // The authority is the package name plus .fileprovider, and it must match a
                    // provider this app declares for a URI to be built; a mismatch throws and is
                    // swallowed below.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file2);
                }
                catch (Exception ex) {}
                // The share is launched from the main thread, and a null URI is still posted so
                // the launcher can react to the missing image.
                new Handler(Looper.getMainLooper()).post(new ShareLaunchRunnable(uri, ctx, message, name, 0));
                return;
            }
            case 1: {
                Context context2 = (Context)this.first;
                String imageUrl2 = (String)this.second;
                Context ctx2 = (Context)this.third;
                String message2 = (String)this.fourth;
                String name2 = (String)this.fifth;
                Intrinsics.checkNotNullParameter(ctx2, "$ctx");
                Intrinsics.checkNotNullParameter(message2, "$msg");
                Intrinsics.checkNotNullParameter(name2, "$n");
                Uri uri2 = null;
                try {
                    RequestBuilder<Bitmap> requestBuilder2 = Glide.with(context2).asBitmap().load(imageUrl2);
                    final Bitmap bitmap2 = requestBuilder2.submit(720, 1080).get();
                    final File file3 = new File(context2.getCacheDir(), "share");
                    file3.mkdirs();
                    final File file4 = new File(file3, "poster.jpg");
                    final FileOutputStream fileOutputStream2 = new FileOutputStream(file4);
                    try {
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream2);
                    }
                    catch (Throwable throwable2) {
                        CloseableKt.closeFinally(fileOutputStream2, throwable2);
                        throw throwable2;
                    }
                    CloseableKt.closeFinally(fileOutputStream2, null);
                    final Uri shareUri = FileProvider.getUriForFile(context2, context2.getPackageName() + ".fileprovider", file4);
                    uri2 = shareUri;
                }
                catch (Exception ex2) {}
                // As in mode 0, a null uri2 is still handed on after any failure, here with mode
                // 1.
                new Handler(Looper.getMainLooper()).post(new ShareLaunchRunnable(uri2, ctx2, message2, name2, 1));
                return;
            }
            default: {
                return;
            }
        }
    }
}
