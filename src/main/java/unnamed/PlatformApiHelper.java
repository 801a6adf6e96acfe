/*
 * Static one-line wrappers around Android framework calls for notification delegates, codec
 * performance points, surface transactions and window-insets builders; each method only forwards
 * its arguments.
 */
package unnamed;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.media.MediaCodecInfo;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class PlatformApiHelper {
   /**
    * Passing null removes any notification delegate set for this app.
    */
   public static void clearNotificationDelegate(NotificationManager manager) {
      manager.setNotificationDelegate(null);
   }

   public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
      return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
   }

   public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
      // A fixed point of 1280 by 720 pixels at 60 frames per second.
      return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
   }

   public static void enableGmsNotificationDelegate(NotificationManager manager) {
      // Names the package allowed to post notifications on this app's behalf.
      manager.setNotificationDelegate("com.google.android.gms");
   }

   public static SurfaceControl.Transaction newSurfaceTransaction() {
      return new SurfaceControl.Transaction();
   }

   public static void noOp() {
   }

   /**
    * The builder is changed in place; the builder returned by the call is not kept.
    */
   public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setStableInsets(insets);
   }

   public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemGestureInsets(insets);
   }

   public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemWindowInsets(insets);
   }
}
