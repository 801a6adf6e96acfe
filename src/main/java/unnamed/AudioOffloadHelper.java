/*
 * Maps AudioManager's offload support for a format and attributes to a u6: u6.d when offload is
 * unsupported, otherwise one built by t6 from three flags.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class AudioOffloadHelper {
  public static u6 getOffloadPreference(
          AudioFormat format, AudioAttributes audioAttributes, boolean gaplessSupportRequired) {
    int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(format, audioAttributes);
    if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
      return u6.d;
    }
    t6 builder = new t6();
    // True only on SDK above 32 with gapless offload reported, so SDK 33 with plain
    // PLAYBACK_OFFLOAD_SUPPORTED gives false.
    boolean offloadRequested =
            Constants.SDK_INT > 32 && playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED;
    builder.a = true;
    builder.b = offloadRequested;
    builder.c = gaplessSupportRequired;
    return builder.a();
  }
}
