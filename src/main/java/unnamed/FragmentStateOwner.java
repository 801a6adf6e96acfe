/*
 * Gives a Fragment a lifecycle, saved-state registry and view-model store, all created on first
 * use. The first call to getLifecycle, getSavedStateRegistry or getViewModelStore builds the
 * registry and state controller, attaches the controller and runs the initializer callback. The
 * creation extras pass view-model factories the Application, the fragment as state owner, this
 * object as store owner and the fragment arguments.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import java.util.Map;

public final class FragmentStateOwner implements HasDefaultViewModelCreationExtras, StateRegistryOwner, ScopeParam {
    public final Fragment fragment;
    public androidx.lifecycle.a lifecycleRegistry = null;
    public SavedStateController savedStateController = null;
    public final Runnable onInitialized;
    public final CloseableCache viewModelStore;

    public FragmentStateOwner(Fragment fragment, CloseableCache viewModelStore, androidx.fragment.app.j initializer) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
        this.onInitialized = initializer;
    }

    /**
     * Forwards the event to lifecycleRegistry without initialising first, so ensureInitialized or
     * one of the getters must already have run, or the field is still null.
     */
    public final void handleLifecycleEvent(LifecycleEvent event) {
        this.lifecycleRegistry.e(event);
    }

    public final void ensureInitialized() {
        // A null lifecycleRegistry marks the uninitialised state; the controller is created in the
        // same call, so later getters find both set.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new androidx.lifecycle.a(this);
            SavedStateController controller = new SavedStateController(this);
            this.savedStateController = controller;
            controller.attach();
            // The initializer runs after attach, and the null check keeps it from running again on
            // later calls.
            this.onInitialized.run();
        }
    }

    @Override // unnamed.HasDefaultViewModelCreationExtras
    public final Receiver getDefaultViewModelCreationExtras() {
        Application application;
        Fragment fragment = this.fragment;
        Context applicationContext = fragment.requireContext().getApplicationContext();
        // Walk the context wrappers until the Application is found
        while (true) {
            // A context that is not a ContextWrapper ends the walk with no Application, and that
            // key is then left out of the extras.
            if (!(applicationContext instanceof ContextWrapper)) {
                application = null;
                break;
            }
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        Receiver extras = new MutableExtras(0);
        Map map = extras.values;
        if (application != null) {
            map.put(LoadErrorPolicy.APPLICATION_KEY, application);
        }
        map.put(ActivityHelper.SAVED_STATE_OWNER_KEY, fragment);
        map.put(ActivityHelper.VIEW_MODEL_STORE_OWNER_KEY, this);
        if (fragment.getArguments() != null) {
            map.put(ActivityHelper.DEFAULT_ARGS_KEY, fragment.getArguments());
        }
        return extras;
    }

    @Override // unnamed.StateRegistryOwner
    public final LifecycleTracker getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }

    @Override // unnamed.StateRegistryOwner
    public final SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateController.registry;
    }

    @Override // unnamed.ScopeParam
    public final CloseableCache getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }
}
