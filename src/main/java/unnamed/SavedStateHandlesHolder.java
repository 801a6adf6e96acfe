/*
 * Registers under the SavedStateHandlesProvider key and merges per-key handle states into one
 * Bundle. performRestore copies the registry's stored state into restoredState once, and saveState
 * layers each handle's current state on top of that. The restored flag is cleared by saveState, so
 * after a save the next performRestore merges again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesHolder implements SavedStateProvider {
    public Bundle restoredState;
    public final Lazy handlesProvider;
    public boolean restored;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateHandlesHolder(SavedStateRegistry savedStateRegistry, ScopeParam scopeParam) {
        KtUtil.checkParameterNotNull(savedStateRegistry, "savedStateRegistry");
        this.savedStateRegistry = savedStateRegistry;
        this.handlesProvider = CoroutineUtils.lazy(new MultiActionLambda(scopeParam, 9));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            // Earlier restored state is copied first, so keys whose handles do not exist yet
            // survive a save, and live handles overwrite matching keys.
            bundle.putAll(bundle2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((HandlesViewModel) this.handlesProvider.getValue()).handles.entrySet()) {
            String key = (String) entry.getKey();
            Bundle bundleA = ((HandleEntry) entry.getValue()).savedStateProvider.saveState();
            // Empty bundles are skipped, so an idle handle does not wipe out the restored value
            // for its key.
            if (!KtUtil.areEqual(bundleA, Bundle.EMPTY)) {
                bundle.putBundle(key, bundleA);
            }
        }
        this.restored = false;
        return bundle;
    }

    public final void performRestore() {
        // The restore runs once until the next saveState clears the flag.
        if (this.restored) {
            return;
        }
        // Consuming takes the stored bundle out of the registry, so later calls for this key get
        // null.
        Bundle bundleA = this.savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
        Bundle bundle = new Bundle();
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        if (bundleA != null) {
            // Values from the registry override earlier restored values that use the same key.
            bundle.putAll(bundleA);
        }
        this.restoredState = bundle;
        this.restored = true;
        // Reading the lazy value forces the handles model to be created during restore, and the
        // result itself is not used.
        HandlesViewModel handlesViewModel = (HandlesViewModel) this.handlesProvider.getValue();
    }
}
