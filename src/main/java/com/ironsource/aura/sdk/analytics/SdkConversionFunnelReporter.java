/*
 * Receiver of conversion funnel events. AnalyticsReportManager passes each conversion to every
 * registered implementation, each with a freshly built dimension array.
 */
package com.ironsource.aura.sdk.analytics;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SdkConversionFunnelReporter {

    void reportEventConversion(@NonNull String action, @Nullable String label,
                               @Nullable String customParameter, SparseArray<String> customDimensions);

}
