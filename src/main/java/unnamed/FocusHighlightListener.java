/*
 * Registered for global focus changes, it calls UiUtils.animateFocus with false on the view losing
 * focus and with true on the new one, skipping a new view that is neither clickable nor focusable.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Set;

public final class FocusHighlightListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
   public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
      Set tvActivityNames = UiUtils.tvActivityNames;
      if (oldFocus != null) {
         UiUtils.animateFocus(oldFocus, false);
      }

      if (newFocus != null && (newFocus.isClickable() || newFocus.isFocusable())) {
         UiUtils.animateFocus(newFocus, true);
      }

   }
}
