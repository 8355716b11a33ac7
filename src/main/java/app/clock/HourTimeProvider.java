/*
 * Formats the current time with the DETAILED_HOUR_FORMAT pattern and wraps the text as an hour
 * dimension for analytics.
 */
package app.clock;

import com.ironsource.aura.news.utils.date_utils.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import events.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

public final class HourTimeProvider implements ValueSupplier {
    @Override
    public AnalyticsEvent get() {
        long epochTime = System.currentTimeMillis();
        DateFormat dateFormat = DateFormat.DETAILED_HOUR_FORMAT;
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        // The pattern string comes from the DateFormat enum, and Locale.ENGLISH keeps the output
        // independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat.getFormat(), Locale.ENGLISH);
        String format = sdf.format(new Date(epochTime));
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(Date(epochTime))");
        return new AnalyticsEvent.DimensionHour(format);
    }
}
