package com.ironsource.aura.analytics;

import java.util.TimeZone;

class AnalyticsUtils {

    /** The device's current offset from UTC, in minutes. */
    static int getUtcOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    static int safeHashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
