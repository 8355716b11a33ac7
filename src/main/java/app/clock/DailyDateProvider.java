/*
 * Supplies the current local date as a year-month-day dimension.
 */
package app.clock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import events.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DailyDateProvider  implements ValueSupplier {
    @Override
    public AnalyticsEvent get() {
        // Locale.ENGLISH keeps the digits and layout fixed whatever the device locale is, and a
        // new formatter is built on each call.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        Intrinsics.checkNotNullExpressionValue(format, "dateFormatter.format(Calendar.getInstance().time)");
        return new AnalyticsEvent.DimensionDate(format);
    }
}
