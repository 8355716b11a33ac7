/*
 * Moves a tab indicator drawable between the bounds taken for two tab views as the fraction f
 * advances. Its left and right edges follow two different sine easing curves, and its top and
 * bottom come from the drawable's current bounds.
 */
package app.tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import mathutil.MathUtils;

public class TabIndicatorInterpolator extends com.google.android.material.tabs.a_2 {
    // Accelerating sine curve: 1 - cos(f * pi / 2)
    public static float easeInSine(float f) {
        // Example: f = 0.5 gives 1 - cos(pi/4) ≈ 0.293, while the sine curve used beside it gives
        // sin(pi/4) ≈ 0.707.
        return (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d));
    }

    @Override
    public void b(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF startBounds = com.google.android.material.tabs.a_2.a(tabLayout, view);
        RectF endBounds = com.google.android.material.tabs.a_2.a(tabLayout, view2);
        float rightFraction;
        float leftFraction;
        // The leading edge follows a decelerating curve and the trailing edge an accelerating one,
        // so the indicator stretches while moving.
        if (startBounds.left < endBounds.left) {
            leftFraction = easeInSine(f);
            rightFraction = (float) Math.sin((f * 3.141592653589793d) / 2.0d);
        } else {
            leftFraction = (float) Math.sin((f * 3.141592653589793d) / 2.0d);
            rightFraction = easeInSine(f);
        }
        // Edges are truncated to int before interpolation. Both curves give 0 at f = 0 and 1 at f
        // = 1, so the two edges set off together and land together.
        drawable.setBounds(MathUtils.lerp((int) startBounds.left, (int) endBounds.left, leftFraction), drawable.getBounds().top, MathUtils.lerp((int) startBounds.right, (int) endBounds.right, rightFraction), drawable.getBounds().bottom);
    }
}
