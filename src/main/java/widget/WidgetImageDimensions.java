/*
 * Holds an image width and height as floats with value equality. equals boxes each float and
 * compares with Float.equals, so NaN equals NaN and 0.0 differs from -0.0. This matches hashCode,
 * which combines the floatToIntBits of both fields.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetImageDimensions {
  public final float width;
  public final float height;

  public WidgetImageDimensions(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof WidgetImageDimensions)) {
      return false;
    } else {
      WidgetImageDimensions dimensions = (WidgetImageDimensions) other;
      if (!Intrinsics.areEqual((Float) width, dimensions.width)) {
        return false;
      } else {
        return Intrinsics.areEqual((Float) height, dimensions.height);
      }
    }
  }

  @Override
  public int hashCode() {
    return Float.floatToIntBits(width) * 31 + Float.floatToIntBits(height);
  }

  @Override
  public String toString() {
    return "WidgetImageDimensions(width=" + width + ", height=" + height + ")";
  }
}
