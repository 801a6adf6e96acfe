/*
 * Font-load callback that, unless disposed, gives the owner's FontController a typeface: the
 * retrieved one on success, or on failure the fallback passed at construction. The controller
 * recalculates only when applyTypeface returns true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontLoadCallback {
   public final Typeface typeface;
   public final CallbackHolder owner;
   /**
    * Never set in this class; once true, both callbacks do nothing.
    */
   public boolean disposed;

   public TypefaceCallback(CallbackHolder owner, Typeface typeface) {
      this.typeface = typeface;
      this.owner = owner;
   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
      if (!this.disposed) {
         FontController controller = (FontController)this.owner.value;
         if (controller.applyTypeface(typeface)) {
            controller.recalculate(false);
         }

      }
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      if (!this.disposed) {
         FontController controller = (FontController)this.owner.value;
         if (controller.applyTypeface(this.typeface)) {
            controller.recalculate(false);
         }

      }
   }
}
