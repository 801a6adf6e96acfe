/*
 * Forwards a unit-aware line height straight to TextView.setLineHeight.
 */
package unnamed;

import android.widget.TextView;

public abstract class TextViewUtils {
   public static void setTextLineHeight(TextView view, int unit, float lineHeight) {
      view.setLineHeight(unit, lineHeight);
   }
}
