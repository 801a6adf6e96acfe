/*
 * Customizes accessibility with a mode fixed at construction. Modes 0 to 3 only adjust node info
 * after the wrapped delegate fills it: 0 may detach the node from its parent, 1 and 3 remove
 * collection info, and 2 marks the node not scrollable. Mode 4 serves a NestedScrollView: it
 * reports the view as a ScrollView in events and node info, offers scroll actions based on
 * position, and performs page-sized scrolls. Any other mode also takes the NestedScrollView
 * node-info path but not the event or action handling.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {

    public final int mode;

    public ScrollViewAccessibilityDelegate(int i) {
        this.mode = i;
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        int mode = this.mode;
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        switch (mode) {
            case 4:
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // The local mode is reused as a flag and reset to 0 when nothing can scroll, so
                // the event is scrollable only with a positive range.
                if (nestedScrollView.getScrollRange() <= 0) {
                    mode = 0;
                }
                accessibilityEvent.setScrollable(mode != 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfoWrapper) {
        switch (this.mode) {
            case 0:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
                // Unless DrawerLayout.k returns true for the view, the parent link is cleared in
                // both the wrapper and the underlying info.
                if (!DrawerLayout.k(view)) {
                    nodeInfoWrapper.parentVirtualDescendantId = -1;
                    nodeInfoWrapper.info.setParent(null);
                    return;
                }
                return;
            case 1:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
                nodeInfoWrapper.info.setCollectionInfo(null);
                return;
            case 2:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
                nodeInfoWrapper.info.setScrollable(false);
                return;
            case 3:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
                nodeInfoWrapper.info.setCollectionInfo(null);
                return;
            default:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
                // This path covers mode 4 and any mode not listed, and the view must be a
                // NestedScrollView or the cast fails.
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                nodeInfoWrapper.setClassName(ScrollView.class.getName());
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        nodeInfoWrapper.info.setScrollable(true);
                        // Offered actions follow the scroll position: with range 500, scrollY 0
                        // offers only forward and down, 500 offers only backward and up, and 200
                        // offers all four.
                        if (nestedScrollView.getScrollY() > 0) {
                            nodeInfoWrapper.addAction(NodeAction.ACTION_SCROLL_BACKWARD);
                            nodeInfoWrapper.addAction(NodeAction.ACTION_SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            nodeInfoWrapper.addAction(NodeAction.ACTION_SCROLL_FORWARD);
                            nodeInfoWrapper.addAction(NodeAction.ACTION_SCROLL_DOWN);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (this.mode) {
            case 4: {
                // Actions the base delegate already handles are not handled again here.
                boolean zPerformAccessibilityAction = super.performAccessibilityAction(view, i, bundle);
                if (zPerformAccessibilityAction) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                // The page height starts as the view height. It switches to the visible
                // rectangle's height only when the view has no transform, so a partly off-screen
                // view scrolls by the part that is shown.
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                // 4096 is ACTION_SCROLL_FORWARD, 8192 is ACTION_SCROLL_BACKWARD
                if (i == 4096 || i == android.R.id.accessibilityActionScrollDown) {
                    // The target is one page, less padding, past scrollY and clamped to the range.
                    // With height 800, padding 16 at top and bottom and range 1000, it is 768 from
                    // 0, then 1000 from 768, and then there is no move and false is returned.
                    int iMin = Math.min(nestedScrollView.getScrollY() + ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), nestedScrollView.getScrollRange());
                    if (iMin != nestedScrollView.getScrollY()) {
                        // u receives the offsets from the current position to the target, with the
                        // x offset bringing scrollX to 0.
                        nestedScrollView.u(0 - nestedScrollView.getScrollX(), iMin - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                    return false;
                }
                if (i == 8192 || i == android.R.id.accessibilityActionScrollUp) {
                    // Backward mirrors forward and clamps at 0; at the top the target equals
                    // scrollY, so false is returned.
                    int iMax = Math.max(nestedScrollView.getScrollY() - ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), 0);
                    if (iMax != nestedScrollView.getScrollY()) {
                        nestedScrollView.u(0 - nestedScrollView.getScrollX(), iMax - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                    return false;
                }
                return false;
            }
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
