package shop.bragateam.dramas.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import unnamed.LU;
import unnamed.nz;

public final class DeviceId {

    public static final DeviceId INSTANCE = new DeviceId();

    private static volatile String cached;

    private DeviceId() {
    }

    public final String get(Context ctx) {
        nz.r(ctx, "ctx");
        String v = cached;
        if (v != null) {
            return v;
        }
        SharedPreferences p = ctx.getSharedPreferences("dramas_device", 0);
        String s = p.getString("id", null);
        if (s == null || LU.c0(s)) {
            s = UUID.randomUUID().toString();
            p.edit().putString("id", s).apply();
        }
        cached = s;
        return s;
    }
}
