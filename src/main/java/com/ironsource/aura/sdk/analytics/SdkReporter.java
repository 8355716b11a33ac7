/*
 * Extends the conversion receiver with the other calls that ReporterImpl implements: per-category
 * event reports, user data, A/B test ids and user custom dimensions.
 */
package com.ironsource.aura.sdk.analytics;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface SdkReporter extends SdkConversionFunnelReporter {

    void reportEventApeRequest(@NonNull String label, @Nullable SparseArray<String> customDimensions);

    void reportEventAppsUpdate(@NonNull String action, @Nullable String label, @Nullable SparseArray<String> customDimensions);

    void reportEventError(@NonNull String category, @NonNull String action,
                          SparseArray<String> customDimensions);

    void reportEventRemoteClientDelivery(@NonNull String action, @Nullable String label,
                                         @Nullable SparseArray<String> customDimensions);

    /**
     * ReporterImpl sends this under the user category with no custom dimensions.
     */
    void reportEventUser(@NonNull String action, @Nullable String label);

    void reportExtraUserData(@NonNull Map<String, String> userData);

    void setAbTestingData(@Nullable String abTestId, @Nullable String abTestGroupId);

    /**
     * ReporterImpl sends this immediately as a user hit rather than keeping it for later events.
     */
    void setUserCustomDimension(int customDimension, String value);

}
