package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class HandlerSetup {
    public static final int DEFAULT_FLAG = 0;

    static {
        LinearInterpolator linear = Interpolators.LINEAR;
        // A handler on the main looper is created; no reference to it is kept.
        new Handler(Looper.getMainLooper(), new MainHandlerCallback());
    }
}
