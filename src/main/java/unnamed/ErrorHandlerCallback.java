/*
 * Listener that handles only entries with status 3, 4 or 5. It passes their value to listener.c
 * and returns true; every other entry returns false.
 */
package unnamed;

public final class ErrorHandlerCallback implements EntryListener {
    public final YV listener;

    public ErrorHandlerCallback(YV taskSource) {
        this.listener = taskSource;
    }

    @Override
    public final boolean handleException(Exception exception) {
        // No exception is handled here; every one returns false.
        return false;
    }

    @Override
    public final boolean handleResponse(StatusEntry entry) {
        int errorCode = entry.status;
        if (errorCode != 3 && errorCode != 4 && errorCode != 5) {
            return false;
        }
        this.listener.c(entry.value);
        return true;
    }
}
