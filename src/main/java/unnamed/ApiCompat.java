/*
 * Computes once, when the class loads, whether the device's SDK level is 27 or higher, and also
 * exposes a static Method slot with a fetched flag.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ApiCompat {
   public static Method cachedMethod;
   public static boolean methodFetched;
   public static final boolean IS_API_27_OR_LATER;

   static {
      int sdkInt = Build.VERSION.SDK_INT;
      boolean atLeast27 = true;
      if (sdkInt < 27) {
         atLeast27 = false;
      }

      IS_API_27_OR_LATER = atLeast27;
   }
}
