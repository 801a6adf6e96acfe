/*
 * Completes a TaskSource with an AuthToken built from an InstallationEntry, or with the exception
 * it is given.
 */
package unnamed;

public final class TokenListener implements EntryListener {
    public final TokenValidator value;
    public final TaskSource completion;

    public TokenListener(TokenValidator filter, TaskSource groupInput) {
        this.value = filter;
        this.completion = groupInput;
    }

    @Override // unnamed.EntryListener
    public final boolean onException(Exception e) {
        this.completion.setException(e);
        // Returns true after failing the task, as onEntry does after succeeding.
        return true;
    }

    @Override // unnamed.EntryListener
    public final boolean onEntry(InstallationEntry token) {
        // Status 4 with an unexpired token is the only accepted case; returning false leaves the
        // task untouched.
        if (token.status != 4 || this.value.isExpired(token)) {
            return false;
        }
        String string = token.authToken;
        if (string == null) {
            // An accepted entry with a null token string throws instead of completing the task.
            throw new NullPointerException("Null token");
        }
        AuthToken auth = new AuthToken(token.expiresIn, token.tokenCreatedAt, string);
        this.completion.setResult(auth);
        return true;
    }
}
