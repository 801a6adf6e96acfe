/*
 * Resolves every getIdentifier call to the fixed value given at construction, whatever the context
 * or name, while the flag-taking variant always returns 0.
 */
package unnamed;

import android.content.Context;

public final class ConstantResourceLookup implements ResourceLookup {
    public final int value;

    @Override
    public int getIdentifierWithFlag(Context context, String name, boolean flag) {
        return 0;
    }

    public ConstantResourceLookup(int value) {
        this.value = value;
    }

    @Override
    public int getIdentifier(Context context, String name) {
        return value;
    }
}
