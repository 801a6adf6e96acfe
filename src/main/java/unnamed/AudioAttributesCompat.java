/*
 * Static entry point that hands an audio flag to AudioAttributesApi for the given builder.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesCompat {
    public static void applyAudioFlag(AudioAttributes.Builder builder, int flag) {
        AudioAttributesApi.applyFlag(builder, flag);
    }
}
