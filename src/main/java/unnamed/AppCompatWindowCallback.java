/*
 * Adapts one window delegate to three callback roles: window-inset handling, menu-close events and
 * submenu-open events. The int mode picks one of two behaviours for the menu callbacks. In
 * onApplyWindowInsets the insets flow in and the action-mode view's margins are set from them. A
 * status guard view is then created or resized to fill the top gap, and the possibly reduced
 * insets are dispatched to the view. That method reads and writes the delegate's action-mode view,
 * guard view, sub-decor and two scratch rects, so it changes shared delegate state on every pass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import bragaflix.bg.R;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class AppCompatWindowCallback implements MenuPresenterCallback, ActionMenuCallback, InsetsListener {
    /**
     * Selects the behaviour of onCloseMenu and onOpenSubMenu: 2 takes the action-menu path and any
     * other value takes the panel path. onApplyWindowInsets ignores it.
     */
    public final int mode;
    public final WindowDelegate delegate;

    public AppCompatWindowCallback(WindowDelegate windowDelegate, int i) {
        this.mode = i;
        this.delegate = windowDelegate;
    }

    @Override // unnamed.InsetsListener
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // Kept so the end of the method can tell whether the top inset was consumed; newTop starts
        // equal to it and drops to 0 only when a guard takes over the top.
        int originalTop = insets.systemTop();
        WindowDelegate windowDelegate = this.delegate;
        windowDelegate.getClass();
        int newTop = insets.systemTop();
        View actionModeView = windowDelegate.actionModeView;
        boolean guardShown = false;
        int visibility = 0;
        // Everything in this block needs margin params on the action-mode view. Without them its
        // margins are untouched and any existing guard is hidden below.
        if (actionModeView != null && (actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) windowDelegate.actionModeView.getLayoutParams();
            boolean isShown = windowDelegate.actionModeView.isShown();
            // Cleared on the branches where the margins already match, so setLayoutParams, and the
            // relayout it requests, is skipped when nothing changed.
            int paramsChanged = 1;
            if (isShown) {
                // Both scratch rects are allocated on the first shown pass and reused on every
                // later one.
                if (windowDelegate.tempRect1 == null) {
                    windowDelegate.tempRect1 = new Rect();
                    windowDelegate.tempRect2 = new Rect();
                }
                Rect rect = windowDelegate.tempRect1;
                Rect rect2 = windowDelegate.tempRect2;
                // rect starts as the raw system insets. The compute step below may rewrite it in
                // place and fill rect2, and the new margins are then read from rect.
                rect.set(insets.systemLeft(), insets.systemTop(), insets.systemRight(), insets.systemBottom());
                ViewGroup viewGroup = windowDelegate.subDecor;
                if (Build.VERSION.SDK_INT >= 29) {
                    FitSystemWindowsApi29.compute(viewGroup, rect, rect2);
                } else {
                    // Below API 29 the method is looked up by reflection at most once per process.
                    // lookedUp is set before the attempt, so a failed lookup is not retried and
                    // computeMethod stays null.
                    if (!FitSystemWindowsHelper.lookedUp) {
                        Class[] clsArr = {Rect.class, Rect.class};
                        FitSystemWindowsHelper.lookedUp = true;
                        try {
                            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", clsArr);
                            FitSystemWindowsHelper.computeMethod = declaredMethod;
                            if (!declaredMethod.isAccessible()) {
                                FitSystemWindowsHelper.computeMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException unused) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method2 = FitSystemWindowsHelper.computeMethod;
                    // If the lookup failed or the call throws, rect keeps the raw system insets
                    // and is used as it is.
                    if (method2 != null) {
                        try {
                            method2.invoke(viewGroup, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup2 = windowDelegate.subDecor;
                WeakHashMap registry = ViewInsetsRegistry.registry;
                InsetsSnapshot rootInsets = RootInsetsReader.read(viewGroup2);
                // Side insets of the sub-decor's root insets, or 0 when none are available; they
                // inset the guard horizontally.
                int insetLeft = rootInsets == null ? 0 : rootInsets.systemLeft();
                int insetRight = rootInsets == null ? 0 : rootInsets.systemRight();
                // Example: a top inset of 63 with margins at 0 sets topMargin to 63 and leaves
                // paramsChanged at 1. A second pass with the same 63 finds equal margins and
                // clears it.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                } else {
                    paramsChanged = 0;
                }
                Context context = windowDelegate.context;
                // The guard is created only once a positive top inset appears. It starts GONE, at
                // full width (-1) and as tall as the new top margin, and is appended as the last
                // child of the sub-decor.
                if (top > 0 && windowDelegate.statusGuard == null) {
                    View view3 = new View(context);
                    windowDelegate.statusGuard = view3;
                    view3.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = insetLeft;
                    layoutParams.rightMargin = insetRight;
                    windowDelegate.subDecor.addView(windowDelegate.statusGuard, -1, layoutParams);
                } else {
                    // An existing guard is resized only when its height or side margins differ,
                    // which avoids needless layout requests; a top of 0 shrinks it to height 0.
                    View view4 = windowDelegate.statusGuard;
                    if (view4 != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view4.getLayoutParams();
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != insetLeft || marginLayoutParams2.rightMargin != insetRight) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin;
                            marginLayoutParams2.leftMargin = insetLeft;
                            marginLayoutParams2.rightMargin = insetRight;
                            windowDelegate.statusGuard.setLayoutParams(marginLayoutParams2);
                        }
                    }
                }
                boolean hasGuard = true;
                View view5 = windowDelegate.statusGuard;
                if (view5 == null) {
                    hasGuard = false;
                }
                // The colour is chosen only while the guard is not visible. Bit 8192 of the
                // window's system UI visibility selects the light resource over the default one.
                if (hasGuard && view5.getVisibility() != 0) {
                    View view6 = windowDelegate.statusGuard;
                    view6.setBackgroundColor(ColorResources.getColor(context, (view6.getWindowSystemUiVisibility() & 8192) != 0 ? R.color.abc_decor_view_status_guard_light : R.color.abc_decor_view_status_guard));
                }
                // Unless action mode overlays the content, the guard occupies the top inset, so
                // the top is zeroed in the insets passed on and content is not pushed down twice.
                if (!windowDelegate.overlayActionMode && hasGuard) {
                    newTop = 0;
                }
                guardShown = hasGuard;
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
            } else {
                paramsChanged = 0;
            }
            if (paramsChanged != 0) {
                windowDelegate.actionModeView.setLayoutParams(marginLayoutParams);
            }
        }
        // The guard is made visible only when the shown-action-mode branch ran and a guard exists;
        // every other path sets it to GONE.
        View view7 = windowDelegate.statusGuard;
        if (view7 != null) {
            if (!guardShown) {
                visibility = 8;
            }
            view7.setVisibility(visibility);
        }
        // Insets are rebuilt only when the top changed, keeping left, right and bottom as they
        // were.
        if (originalTop != newTop) {
            insets = insets.replaceSystemInsets(insets.systemLeft(), newTop, insets.systemRight(), insets.systemBottom());
        }
        WeakHashMap registry2 = ViewInsetsRegistry.registry;
        // The adjusted insets are dispatched to the view. A new snapshot is built only if dispatch
        // changed them; otherwise the snapshot from this method is returned.
        WindowInsets windowInsets = insets.toWindowInsets();
        if (windowInsets != null) {
            WindowInsets dispatched = InsetsDispatcher.dispatch(view, windowInsets);
            if (!dispatched.equals(windowInsets)) {
                return InsetsSnapshot.fromWindowInsets(view, dispatched);
            }
        }
        return insets;
    }

    @Override // unnamed.MenuPresenterCallback
    public void onCloseMenu(OptionsMenu menu, boolean z) {
        switch (this.mode) {
            case 2:
                this.delegate.checkCloseActionMenu(menu);
                return;
            default:
                // A submenu is mapped to its root menu because panels are matched by root menu.
                // When no panel matches, the call does nothing.
                OptionsMenu rootMenu = menu.getRootMenu();
                boolean isSubMenu = rootMenu != menu;
                if (isSubMenu) {
                    menu = rootMenu;
                }
                WindowDelegate windowDelegate = this.delegate;
                MenuPanel[] panels = windowDelegate.panels;
                int length = panels != null ? panels.length : 0;
                int i = 0;
                MenuPanel panel;
                while (true) {
                    if (i < length) {
                        panel = panels[i];
                        if (panel != null && panel.menu == menu) {
                            break;
                        }
                        i++;
                    } else {
                        panel = null;
                        break;
                    }
                }
                if (panel != null) {
                    // For a submenu, the panel-closed callback receives the root menu and the
                    // panel is then closed with true whatever z is. A root menu closes with the
                    // given z.
                    if (isSubMenu) {
                        windowDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                        windowDelegate.closePanel(panel, true);
                        return;
                    }
                    windowDelegate.closePanel(panel, z);
                    return;
                }
                return;
        }
    }

    @Override // unnamed.MenuPresenterCallback
    public boolean onOpenSubMenu(OptionsMenu menu) {
        switch (this.mode) {
            case 2:
                Window.Callback callback = this.delegate.window.getCallback();
                if (callback != null) {
                    // Reports the menu as opened under feature id 108 and returns true even when
                    // there is no callback.
                    callback.onMenuOpened(108, menu);
                }
                return true;
            default:
                // Only root menus are reported, and only when the delegate has an action bar and a
                // window callback and is not destroyed. Submenus return true with no report.
                if (menu == menu.getRootMenu()) {
                    WindowDelegate windowDelegate = this.delegate;
                    if (windowDelegate.hasActionBar) {
                        Window.Callback callback2 = windowDelegate.window.getCallback();
                        if (callback2 != null && !windowDelegate.destroyed) {
                            callback2.onMenuOpened(108, menu);
                        }
                    }
                }
                return true;
        }
    }
}
