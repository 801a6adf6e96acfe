/*
 * Creates measurement config flags in the static initializer from one FlagFactory bound to the
 * package's flag URI, each created with true. Only the two service safelist flags are kept in
 * fields.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 implements MeasurementFlagsApi {
    public static final ConfigFlag storeNullSafelist;
    public static final ConfigFlag storeSafelist;

    static {
        Uri uri = FlagUris.forPackage("com.google.android.gms.measurement");
        FlagFactory factory = new FlagFactory(null, uri, "", "", true, false, true, false, null);
        factory.createFlag("measurement.collection.event_safelist", true);
        storeNullSafelist = factory.createFlag("measurement.service.store_null_safelist", true);
        storeSafelist = factory.createFlag("measurement.service.store_safelist", true);
    }
}
