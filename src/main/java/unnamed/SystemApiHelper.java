/*
 * Static one-call wrappers around platform APIs: finding or creating the fallback notification
 * channel, building and abandoning audio focus requests, clipping a canvas outside a path or
 * rectangle, setting a configuration's color mode and obtaining a super-call method handle.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import shop.bragateam.dramas.net.ApiService;

public abstract class SystemApiHelper {
    public static NotificationChannel findFallbackChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; the id matches
        // findFallbackChannel, so a later lookup returns this channel once it is registered.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }

    public static AudioFocusRequest.Builder newFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder disallowPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // With false, the system lowers the volume itself on ducking instead of expecting the app
        // to pause.
        return builder.setWillPauseWhenDucked(false);
    }

    public static AudioFocusRequest.Builder builderFrom(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static MethodHandle unreflectSuper(MethodHandles.Lookup lookup, Method method) throws IllegalAccessException {
        // unreflectSpecial binds the call to this exact method as seen from ApiService, skipping
        // overrides; the lookup needs private access to ApiService or it throws
        // IllegalAccessException.
        return lookup.unreflectSpecial(method, ApiService.class);
    }

    public static void noop() {
    }


    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }


    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
    public static void abandonFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
