/*
 * Immutable holder of an int variant with shared preset instances, plus a static factory for the
 * watch party screen's intent. The intent always carries the room and carries a password only when
 * one is given and non-blank.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;


import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import shop.bragateam.dramas.ui.WatchPartyActivity;

/**
 * Holds a variant number; the app uses it for {@link #watchPartyIntent}. The decompiled library
 * cases merged into this class (okhttp body helpers, dummy ExoMediaDrm, firebase components) were
 * dropped: the real libraries carry their own.
 */
public class VariantStub {
    public static final VariantStub VARIANT_1;
    public static final VariantStub VARIANT_2;
    public static final VariantStub VARIANT_3;
    public static final VariantStub VARIANT_4;
    public static final VariantStub VARIANT_5;
    /**
     * Holds the same number as VARIANT_5 but is a separate object, so identity comparisons tell
     * the two apart.
     */
    public static final VariantStub VARIANT_5_ALT;
    public static final VariantStub VARIANT_6;
    public static final VariantStub VARIANT_7;
    public static final VariantStub VARIANT_8;
    /**
     * Set once in the constructor; different instances may hold the same number.
     */
    public final int variant;

    static {
        VariantStub variantStub = new VariantStub(1);
        VARIANT_1 = variantStub;

        VariantStub variantStub2 = new VariantStub(2);
        VARIANT_2 = variantStub2;

        VariantStub variantStub3 = new VariantStub(3);
        VARIANT_3 = variantStub3;

        VariantStub variantStub4 = new VariantStub(4);
        VARIANT_4 = variantStub4;

        VariantStub variantStub5 = new VariantStub(5);
        VARIANT_5 = variantStub5;

        VariantStub variantStub5Alt = new VariantStub(5);
        VARIANT_5_ALT = variantStub5Alt;

        VariantStub variantStub6 = new VariantStub(6);
        VARIANT_6 = variantStub6;

        VariantStub variantStub7 = new VariantStub(7);
        VARIANT_7 = variantStub7;

        VariantStub variantStub8 = new VariantStub(8);
        VARIANT_8 = variantStub8;
    }

    public VariantStub(int variant) {
        this.variant = variant;
    }
    public static Intent watchPartyIntent(Context ctx, String room, String pass) {
        // A null ctx or room throws here, before any intent is built.
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(room, "room");
        Intent intent = new Intent(ctx, WatchPartyActivity.class).putExtra("room", room);
        // Null, empty or whitespace-only passwords are left out, so the target sees no pass extra;
        // for example "  " is dropped while "abc" is added.
        if (pass != null && !StringsKt.isBlank(pass)) {
            intent.putExtra("pass", pass);
        }
        // putExtra returns the same intent, so this only checks that the platform call gave back a
        // non-null value.
        Intrinsics.checkNotNullExpressionValue(intent, "apply(...)");
        return intent;
    }
}
