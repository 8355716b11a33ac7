/*
 * Resolves the elevation-overlay theme values once from the context. These are whether the overlay
 * is enabled, the overlay and surface colors, and the display density.
 */
package app.theme2;

import android.content.Context;

import com.friedpickle.newsroom.R;

import attrs.AttributeResolver;

import themeutil.Lists;

public class ElevationOverlayConfig {
    public final float density;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayConfig(Context context) {
        this.enabled = AttributeResolver.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = Lists.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = Lists.resolveColor(context, R.attr.colorSurface, 0);
        // Density is the display's dp-to-pixel scale; for example, it is 2.0 on a 320 dpi screen.
        this.density = context.getResources().getDisplayMetrics().density;
    }

}
