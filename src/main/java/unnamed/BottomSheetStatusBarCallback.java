package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.WeakHashMap;

/**
 * A {@link SheetCallback} that switches the status bar icons between light and dark depending on
 * whether the bottom sheet reaches the top inset, and pads the sheet by the covered part of that
 * inset. When the sheet's background color is known, its lightness decides the icon appearance.
 */
public final class BottomSheetStatusBarCallback extends SheetCallback {

    public final Boolean lightStatusOverride;
    public final SheetInsets behavior;
    public Window window;
    public boolean lightStatusIcons;

    public BottomSheetStatusBarCallback(View view, SheetInsets behavior) {
        this.behavior = behavior;

        SheetShapeDrawable shape =
                BottomSheetBehavior.from(view).y;

        ColorStateList backgroundTint;
        if (shape != null) {
            backgroundTint = shape.state.fillColor;
        } else {
            WeakHashMap viewMap = ViewSupport.viewMap;
            backgroundTint = ViewTintCompat.getBackgroundTintList(view);
        }

        Integer finalBackgroundColor;
        if (backgroundTint != null) {
            finalBackgroundColor = backgroundTint.getDefaultColor();
        } else {
            ColorStateList backgroundList = ExceptionHandlerUtils.getColorList(view.getBackground());
            finalBackgroundColor = backgroundList != null ? backgroundList.getDefaultColor() : null;
        }

        lightStatusOverride = finalBackgroundColor != null ? CoroutineUtils.isColorLight(finalBackgroundColor) : null;
    }

    @Override
    public void onDragStart(View bottomSheet) {
        updateStatusBar(bottomSheet);
    }

    @Override
    public void onDragEnd(View bottomSheet) {
        updateStatusBar(bottomSheet);
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        updateStatusBar(bottomSheet);
    }

    public void updateStatusBar(View bottomSheet) {
        if (bottomSheet.getTop() < behavior.getTopInset()) {
            if (window != null) {
                boolean lightIcons = lightStatusOverride == null ? lightStatusIcons : lightStatusOverride;
                new InsetsController(window, window.getDecorView()).impl.setLightStatusBars(lightIcons);
            }

            bottomSheet.setPadding(
                    bottomSheet.getPaddingLeft(),
                    behavior.getTopInset() - bottomSheet.getTop(),
                    bottomSheet.getPaddingRight(),
                    bottomSheet.getPaddingBottom());
        } else if (bottomSheet.getTop() != 0) {
            if (window != null) {
                boolean color = lightStatusIcons;
                new InsetsController(window, window.getDecorView()).impl.setLightStatusBars(color);
            }

            bottomSheet.setPadding(
                    bottomSheet.getPaddingLeft(),
                    0,
                    bottomSheet.getPaddingRight(),
                    bottomSheet.getPaddingBottom());
        }
    }

    /**
     * Sets the {@code window} that hosts the bottom sheet and remembers its current status bar
     * appearance.
     *
     * @param window The {@link Window} to be used to set the status bar.
     */
    public void setWindow(final Window window) {
        if (this.window == window) {
            return;
        }
        this.window = window;

        if (window != null) {
            lightStatusIcons = new InsetsController(window, window.getDecorView()).impl.isLightStatusBars();
        }
    }
}
