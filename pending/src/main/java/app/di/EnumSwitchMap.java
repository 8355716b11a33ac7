/*
 * Defines a table the same length as s_2.l, with position 2 set to 1 and position 0 set to 2. All
 * other positions stay 0.
 */
package app.di;

import androidx.navigation.s_2;

public final class EnumSwitchMap {
  public static final int[] $SwitchMap$androidx$navigation$NavDeepLink$Uri$SchemeLocation =
      new int[((int[]) s_2.l.clone()).length];

  static {
    try {
      $SwitchMap$androidx$navigation$NavDeepLink$Uri$SchemeLocation[2] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$androidx$navigation$NavDeepLink$Uri$SchemeLocation[0] = 2;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
