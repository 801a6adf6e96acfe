/*
 * Reads the overlay flag, the overlay, accent and surface colors and the display density once from
 * the given context into final fields.
 */
package unnamed;

import android.content.Context;

import bragaflix.bg.R;

/*
 * This class stores configuration attributes related to elevation overlays.
 */
public final class ElevationOverlayConfig {
	public ElevationOverlayConfig(Context context) {
		boolean elevationOverlayEnabled = ValueUtils.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
		int overlayColor = TraceLog.resolveColor(context, R.attr.elevationOverlayColor, 0);
		int accentColor = TraceLog.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
		int surfaceColor = TraceLog.resolveColor(context, R.attr.colorSurface, 0);
		// density is the display's dp-to-pixel factor, for example 2.0 where 1 dp is 2 px.
		float density = context.getResources().getDisplayMetrics().density;
		this.enabled = elevationOverlayEnabled;
		this.overlayColor = overlayColor;
		this.accentColor = accentColor;
		this.surfaceColor = surfaceColor;
		this.density = density;
	}
	public final boolean enabled;
	public final int overlayColor;
	public final int accentColor;
	public final int surfaceColor;
	public final float density;
	/**
	 * Math.round of 5.1000000000000005 is 5, so the threshold is the int 5.
	 */
	public static final int ELEVATION_THRESHOLD = (int)Math.round(5.1000000000000005);
}
