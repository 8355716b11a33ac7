/*
 * Resolves the elevation-overlay theme values once from the context. These are whether the overlay
 * is enabled, the overlay and surface colors, and the display density.
 */
package app.theme2;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;



public class ElevationOverlayConfig {
    public final float density;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayConfig(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is the display's dp-to-pixel scale; for example, it is 2.0 on a 320 dpi screen.
        this.density = context.getResources().getDisplayMetrics().density;
    }

}
