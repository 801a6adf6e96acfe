/*
 * Provides a stable per-install id: a random UUID stored under key id in the dramas_device
 * preferences, created on first use and then cached in memory.
 */
package shop.bragateam.dramas.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceId {

    public static final DeviceId INSTANCE = new DeviceId();

    private static volatile String cached;

    private DeviceId() {
    }

    public static String get(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String v = cached;
        if (v != null) {
            return v;
        }
        SharedPreferences p = ctx.getSharedPreferences("dramas_device", 0);
        String s = p.getString("id", null);
        // A missing or blank stored value is replaced with a new UUID. apply writes it
        // asynchronously, while the cached field serves later calls.
        if (s == null || StringsKt.isBlank(s)) {
            s = UUID.randomUUID().toString();
            p.edit().putString("id", s).apply();
        }
        cached = s;
        return s;
    }
}
