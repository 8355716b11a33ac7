/*
 * Static helpers for ColorStateList handling: state arrays, a selector built from pressed colors
 * with boosted alpha, a null-to-transparent guard that warns about a transparent default on older
 * API levels, and a check for enabled plus focused, pressed or hovered.
 */
package colorstate;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStates {
  public static final int[] statePressed = {android.R.attr.state_pressed};
  public static final int[] stateSelectedPressed = {
    android.R.attr.state_selected, android.R.attr.state_pressed
  };
  public static final int[] stateSelected = {android.R.attr.state_selected};
  public static final int[] stateEnabledPressed = {
    android.R.attr.state_enabled, android.R.attr.state_pressed
  };
  public static final String TAG = ColorStates.class.getSimpleName();

  public static ColorStateList createSelectorColorList(ColorStateList colorList) {

    // Two entries: the selected state gets the color for selected and pressed, and every other
    // state (StateSet.NOTHING matches any) gets the pressed color. Both go through the alpha
    // doubling below.
    return new ColorStateList(
        new int[][] {stateSelected, StateSet.NOTHING},
        new int[] {
          getStateAlphaColor(colorList, stateSelectedPressed),
          getStateAlphaColor(colorList, statePressed)
        });
  }

  public static int getStateAlphaColor(ColorStateList colorList, int[] state) {
    // A null list gives transparent, whose alpha stays zero after doubling. Example: alpha 0x40
    // becomes 0x80; alpha 0x90 would be 0x120, so it is capped at 0xFF.
    int color = colorList != null ? colorList.getColorForState(state, colorList.getDefaultColor()) : Color.TRANSPARENT;
    // Double the alpha, capped at fully opaque
    return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 0xFF));
  }

  /**
   * A null input becomes a fully transparent list. A non-null input is returned unchanged; the
   * check only logs.
   */
  public static ColorStateList validateDefaultColor(ColorStateList colorStateList) {
    if (colorStateList != null) {
      // On API 27 and below the default color is used to finish ripple animations.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
          && Color.alpha(colorStateList.getDefaultColor()) == 0
          && Color.alpha(colorStateList.getColorForState(stateEnabledPressed, 0)) != 0) {
        Log.w(
            TAG,
            "Use a non-transparent color for the default color as it will be used to finish"
                + " ripple animations.");
      }
      return colorStateList;
    }
    return ColorStateList.valueOf(Color.TRANSPARENT);
  }

  /**
   * True only when the set has state_enabled and at least one of focused, pressed or hovered.
   * Example: {enabled, pressed} gives true; {pressed} alone gives false.
   */
  public static boolean isEnabledAndActive(int[] stateSet) {
    boolean enabled = false, activity = false;
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) enabled = true;
      else if ((state == android.R.attr.state_focused)
          || (state == android.R.attr.state_pressed)
          || (state == android.R.attr.state_hovered)) {
        activity = true;
      }
    }
    return enabled && activity;
  }
}
