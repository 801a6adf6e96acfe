/*
 * Holds two shared instances, one per interrupted flag, created only when
 * FutureConfig.generateCauses is false; otherwise both stay null.
 */
package unnamed;

public final class CachedThrowable {
    public static CachedThrowable withStackTrace;
    public static CachedThrowable withoutStackTrace;
    public final Throwable throwable;

    static {
        if (FutureConfig.generateCauses) {
            withoutStackTrace = null;
            withStackTrace = null;
        } else {
            withoutStackTrace = new CachedThrowable(false, null);
            withStackTrace = new CachedThrowable(true, null);
        }
    }

    /**
     * The interrupted flag is not kept; only the throwable is stored.
     */
    public CachedThrowable(boolean interrupted, RuntimeException throwable) {
        this.throwable = throwable;
    }
}
