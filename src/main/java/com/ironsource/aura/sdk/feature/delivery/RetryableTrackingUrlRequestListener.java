/*
 * Callbacks for a retrying request layer that sends tracking URLs. Each failed attempt and each
 * final success is only logged. After the final failure the event is only logged if it is
 * "impression". Any other event rebuilds the SdkContext from the journal's "product" entry and
 * reports a "tracking url resolving - fail" conversion. The journal map supplies these keys:
 * event, package_name, product, extra_data_install_type and extra_report_properties.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.ironsource.aura.infra.RetryableRequestListener;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.db.SdkContextSerializer;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RetryableTrackingUrlRequestListener implements RetryableRequestListener {

    /**
     * A missing or empty "extra_report_properties" value gives a new empty HashMap. Otherwise the
     * value is parsed as a JSON object of string pairs.
     */
    private Map<String, String> parseReportProperties(Map<String, String> journalData) {
        final String rawProperties = journalData.get("extra_report_properties");
        if (TextUtils.isEmpty(rawProperties)) {
            return new HashMap<>();
        }
        return Utils.getSharedGson().fromJson(rawProperties, new TypeToken<HashMap<String, String>>() {
        }.getType());

    }

    @Override
    public void onAttemptFailure(Map<String, String> journalData, int numberOfTries, VolleyError error) {
        ALog.INSTANCE.d(String.format(Locale.US, "Failed to report tracking url for event %s for package: %s attempt number : %d",
                journalData.get("event"), journalData.get("package_name"), numberOfTries));
    }

    @Override
    public void onFailure(Map<String, String> journalData, int numberOfTries) {
        ALog.INSTANCE.w(String.format(Locale.US, "Failed last attempt to report tracking url for event %s for package: %s attempt number : %d",
                journalData.get("event"), journalData.get("package_name"), numberOfTries));

        // Final failures of "impression" events end here, after the warning, with no conversion
        // report.
        if ("impression".equals(journalData.get("event"))) {
            return;
        }

        final SdkContext sdkContext = (SdkContext) new SdkContextSerializer().deserialize(journalData.get("product"));
        // When the product cannot be turned back into a context, nothing is reported.
        if (sdkContext != null) {
            final SparseArray<String> propertiesMap = new SparseArray<>();
            // Records how many tries were made in total, alongside the event name.
            propertiesMap.put(10, String.valueOf(numberOfTries));
            propertiesMap.put(23, journalData.get("event"));
            sdkContext.getReportManager().reportEventConversion("tracking url resolving - fail", journalData.get("package_name"), journalData.get("extra_data_install_type"), propertiesMap, parseReportProperties(journalData));
        }
    }

    @Override
    public void onSuccess(Map<String, String> journalData, int numberOfTries) {
        ALog.INSTANCE.d(String.format(Locale.US, "Successfully reported tracking url for event %s for package: %s attempt number : %d",
                journalData.get("event"), journalData.get("package_name"), numberOfTries));
    }
}
