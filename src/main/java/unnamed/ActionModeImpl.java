/*
 * Implements an action mode whose title, subtitle and custom view live in the delegate's context
 * view, with its own menu builder that sends item selections back here. The constructor makes this
 * object the menu's callback, so selections and mode changes reach the callback field. finish and
 * invalidate act only while the delegate's current action mode is this object. finish nulls the
 * callback, so later selections return false and mode changes do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuBuilderCallback {
    public final Context context;
    public ActionModeCallback callback;
    public WeakReference customViewRef;
    public final ActionBarDelegate decorActionBar;
    public final MenuBuilder menu;

    public ActionModeImpl(ActionBarDelegate actionBarDelegate, Context context, IntentPair intentPair) {
        this.decorActionBar = actionBarDelegate;
        this.context = context;
        // The IntentPair argument serves as the action mode callback. finish later sets this field
        // to null.
        this.callback = intentPair;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.defaultShowAsAction = 1;
        this.menu = menuBuilder;
        // Registering this object as the menu's callback routes onMenuItemSelected and
        // onMenuModeChange here.
        this.menu.callback = this;
    }

    @Override
    public final void finish() {
        ActionBarDelegate actionBarDelegate = this.decorActionBar;
        // A finished or replaced mode is ignored, so a second call to finish has no further
        // effect.
        if (actionBarDelegate.actionMode == this) {
            // In inline mode the callback does not receive onDestroyActionMode here. Instead it is
            // stored on the delegate along with this mode.
            if (actionBarDelegate.isInline) {
                actionBarDelegate.savedCallback = this;
                actionBarDelegate.savedCallbackRef = this.callback;
            } else {
                this.callback.onDestroyActionMode(this);
            }
            // With the callback gone, later menu selections return false and mode changes are
            // ignored.
            this.callback = null;
            actionBarDelegate.animateToMode(false);
            ActionBarContextView actionBarContextView = actionBarDelegate.contextView;
            if (actionBarContextView.A == null) {
                actionBarContextView.e();
            }
            // Reapplies the delegate's hideOnContentScroll setting to the overlay action bar.
            actionBarDelegate.overlayActionBar.setHideOnContentScrollEnabled(actionBarDelegate.hideOnContentScroll);
            // Cleared last, so no mode is current any more, which the guards in finish and
            // invalidate check.
            actionBarDelegate.actionMode = null;
        }
    }

    @Override
    public final View getCustomView() {
        // Only a weak reference is kept, so this returns null if no view was set or the view has
        // been collected.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is created on each call.
        return new SupportMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.decorActionBar.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.decorActionBar.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        ActionBarDelegate actionBarDelegate = this.decorActionBar;
        if (actionBarDelegate.actionMode == this) {
            MenuBuilder menuBuilder = this.menu;
            // Item-change dispatch is paused while the callback prepares the menu. The finally
            // block resumes it even if the callback throws.
            menuBuilder.stopDispatchingItemsChanged();
            try {
                this.callback.onPrepareActionMode(this, menuBuilder);
            } finally {
                menuBuilder.startDispatchingItemsChanged();
            }
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.decorActionBar.contextView.I;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActionModeCallback actionModeCallback = this.callback;
        if (actionModeCallback != null) {
            return actionModeCallback.onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        if (this.callback != null) {
            // Re-runs the prepare callback, then shows the overflow menu of the context view's
            // action menu presenter when one exists.
            invalidate();
            ActionMenuPresenter actionMenuPresenter = this.decorActionBar.contextView.t;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.showOverflowMenu();
            }
        }
    }

    @Override
    public final void setCustomView(View view) {
        this.decorActionBar.contextView.setCustomView(view);
        // Holding the view weakly keeps this mode from keeping it reachable. getCustomView reads
        // it back.
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int i) {
        // Resolves the string resource through the delegate's context, then forwards to the
        // CharSequence overload.
        setSubtitle(this.decorActionBar.context.getResources().getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.decorActionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.decorActionBar.context.getResources().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.decorActionBar.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // Stores the flag in the inherited field and also pushes it to the context view.
        this.isTitleOptional = z;
        this.decorActionBar.contextView.setTitleOptional(z);
    }
}
