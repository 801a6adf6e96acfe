package unnamed;




/**
 * Runs one of several small tasks picked by kind. The payload is cast to the type that branch
 * expects, so a mismatched kind and payload fail with ClassCastException.
 */
public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public UiTaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override public final void run() {
        Object p = payload;
        // Every case of this merged class was library code (progress drawable frame, side sheet
        // settle, texture release, TextInputLayout relayout, FirebaseMessaging intent timeout,
        // firebase task executor) or belonged to a splash screen this app no longer has; the real
        // libraries run their own. Nothing is left to run here.
        switch (kind) {
            default:
                return;
        }
    }
}
