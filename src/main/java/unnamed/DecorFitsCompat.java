package unnamed;

import android.view.Window;

/** Isola a chamada setDecorFitsSystemWindows da janela. */
public abstract class DecorFitsCompat {
    /**
     * The platform call exists only from API 30, so this must run only after an SDK check.
     */
    public static void applyDecorFit(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
