/*
 * Runs one of three actions on an EditText, chosen by mode. Mode 0 asks the input method to show
 * the soft keyboard, 1 starts a horizontal shake, and 2 or any other value returns the field to
 * its resting offset.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class ShowKeyboardRunnable implements Runnable {
   public final int mode;
   public final EditText editText;

   public ShowKeyboardRunnable(EditText editText, int mode) {
      this.mode = mode;
      this.editText = editText;
   }

   public final void run() {
      EditText editText = this.editText;
      int mode = this.mode;
      switch(mode) {
      case 0:
         Intrinsics.checkNotNullParameter(editText, "$input");
         Object service = editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         InputMethodManager manager;
         if (service instanceof InputMethodManager) {
            manager = (InputMethodManager)service;
         } else {
            manager = null;
         }

         if (manager != null) {
            // This is skipped when the service is missing or not an
            // InputMethodManager.
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
         }

         return;
      case 1:
         // Shake: move left, then back to the original position.
         Intrinsics.checkNotNullParameter(editText, "$field");
         // The return leg is another instance with mode 2, run as the end action, so the field
         // moves 12 pixels left in 50 ms and back in another 50 ms.
         Runnable moveBack = new ShowKeyboardRunnable(editText, 2);
         editText.animate().translationX(-12.0F).setDuration(50L).withEndAction(moveBack).start();
         return;
      default:
         Intrinsics.checkNotNullParameter(editText, "$field");
         editText.animate().translationX(0.0F).setDuration(50L).start();
      }
   }
}
