/*
 * At class load, builds flag definitions under the measurement package's URI and defines four
 * boolean flags, each given true. Only the ad-impression value-conversion flag is kept in a field;
 * the results of the other three calls are discarded.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags implements FlagProvider {
    public static final FlagValue convertValueFlag;

    static {
        Uri uri = UriUtils.fromPackage("com.google.android.gms.measurement");
        DrmBuilder drmBuilder = new DrmBuilder(null, uri, "", "", true, false, true, false, null);
        convertValueFlag = drmBuilder.flag("measurement.service.ad_impression.convert_value_to_double", true);
        drmBuilder.flag("measurement.client.ad_impression", true);
        drmBuilder.flag("measurement.service.separate_public_internal_event_blacklisting", true);
        drmBuilder.flag("measurement.service.ad_impression", true);
    }
}
