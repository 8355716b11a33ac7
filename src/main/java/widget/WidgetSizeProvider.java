/*
 * Classifies a placed widget as Small, Medium or Large from its AppWidgetManager size options,
 * which are in dp. Portrait reads the minimum width and maximum height, and landscape the maximum
 * width and minimum height, with 0 when an option is missing.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.ironsource.aura.news.widget.WidgetSize;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetSizeProvider {
  public final Context context;
  public final AppWidgetManager appWidgetManager;

  public final WidgetSize getWidgetSize(int appWidgetId) {
    boolean isInPortrait =
            context.getResources().getConfiguration().orientation == 1;

    float width =
        isInPortrait
            ? appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth", 0)
            : appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxWidth", 0);

    float height =
        isInPortrait
            ? appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight", 0)
            : appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinHeight", 0);

    // The height decides the size class; an unknown height of 0 ends up small
    float ratio = (height + 16f) / 118f;
    // Ratio up to 1.75 (height up to about 190 dp) is Small, up to 2.5 (about 279 dp) is Medium,
    // and anything else is Large; e.g. height 250 gives 266 / 118 ≈ 2.25, which is Medium.
    if (0.0f <= ratio) {
      if (ratio <= 1.75f) {
        return new WidgetSize.Small(width, height);
      }
    }

    if (1.75f <= ratio) {
      if (ratio <= 2.5f) {
        return new WidgetSize.Medium(width, height);
      }
    }

    return new WidgetSize.Large(width, height);
  }

  public WidgetSizeProvider(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;

    appWidgetManager = AppWidgetManager.getInstance(context);
  }
}
