/*
 * Supplies a Chip view's outline by copying it from the chip's ChipDrawable, so shadows and
 * clipping follow the drawable's shape.
 */
package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(final Chip chip) {
        super();
        this.chip = chip;
    }

    /**
     * Outline and ViewOutlineProvider exist only from API 21, hence the target annotation.
     */
    @Override
    @TargetApi(21)
    public void getOutline(final View view, final Outline outline) {
        final ChipDrawable drawable = (ChipDrawable) this.chip.getChipDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // With no drawable to copy, alpha 0 keeps the outline valid but makes it cast no
            // visible shadow.
            outline.setAlpha(0.0f);
        }
    }
}
