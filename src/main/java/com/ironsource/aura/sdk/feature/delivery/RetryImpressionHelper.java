/*
 * Keeps a journal of app impression reports that failed, so they can be resent later.
 * addFailedImpression stores the product and the app token in a shared-preferences Datastore,
 * keyed by the impression URL. reportFailedAppImpressionsSync walks every stored key, decodes the
 * token and waits on up to three report requests per entry. It removes each entry after its
 * attempts. Only when all three attempts fail does it rebuild the SdkContext and report a failure
 * conversion.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.ironsource.aura.infra.VolleyUtils;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.db.SdkContextSerializer;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;
import com.ironsource.aura.sdk.feature.delivery.model.Token;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraServerAPI;
import com.ironsource.aura.sdk.utils.Datastore;

import java.util.Set;

public class RetryImpressionHelper {
    public static final String PRODUCT_KEY = "product_key";
    public static final String APP_TOKEN_KEY = "app_token_key";

    /**
     * The impression URL is the key, so a second failure for the same URL overwrites the earlier
     * entry.
     */
    public static void addFailedImpression(SdkContext sdkContext, String impressionUrl, String appToken) {
        final Bundle journalBundle = new Bundle();
        journalBundle.putString(PRODUCT_KEY, sdkContext.getProduct());
        journalBundle.putString(APP_TOKEN_KEY, appToken);
        (new Datastore(sdkContext.getContext(), "retry_manager_shared_prefs")).putPrimitivesBundle(impressionUrl, journalBundle);
    }

    public static void reportFailedAppImpressionsSync(final Context context) {
        final Datastore datastore = new Datastore(context, "retry_manager_shared_prefs");
        final Set<String> requestUrls = datastore.getAll().keySet();
        // A key whose bundle cannot be read is skipped and left in the store.
        for (String requestUrl : requestUrls) {
            Bundle journalBundle = datastore.getPrimitivesBundle(requestUrl, null);
            if(journalBundle == null) {
                continue;
            }
            Token token;
            String impressionUrl;
            try {
                token = AbstractDelivery.decodeToken(journalBundle.getString("app_token_key"));
                // The URL that is sent comes from the token's first delivery method, not from the
                // stored key. A token without delivery methods throws here and the entry is dropped.
                impressionUrl = ((DeliveryMethodData) token.getDeliveryMethodDatas().get(0)).getProperties().getImpressionURL();
            } catch (Exception e) {
                ALog.INSTANCE.logException(e);
                datastore.remove(requestUrl);
                continue;
            }
            // attempt ends at 1, 2 or 3 after a break on success. It ends at 4 only when all three
            // requests fail. For example, failing twice and then succeeding leaves attempt at 3,
            // and no failure is reported.
            int attempt = 1;
            for (; attempt <= 3; attempt++) {
                RequestFuture future = RequestFuture.newFuture();

                Request request = AuraServerAPI.reportAppImpression(context, impressionUrl, future, future);
                try {
                    VolleyUtils.requestAndWait(future, request);
                    ALog.INSTANCE.d("Successfully reported impression url after " + String.valueOf(attempt) + " retry attempts " +
                            "for package: " + token.getPackageName());
                    break;
                } catch (VolleyError volleyError) {
                    ALog.INSTANCE.d("Failed to Report impression url after " + String.valueOf(attempt) + " retry attempts " +
                            "for package: " + token.getPackageName());
                    ALog.INSTANCE.logException(volleyError);
                }
            }
            // The entry is removed whether or not a request succeeded, so each journaled
            // impression gets one pass of at most three tries.
            datastore.remove(requestUrl);
            ALog.INSTANCE.d("Url removed from retry mechanism " + requestUrl);
            // The 3 put into the properties is the fixed attempt count.
            if (attempt > 3) {
                final SparseArray<String> spareArray = new SparseArray<>();
                spareArray.put(10, String.valueOf(3));
                String productKey = journalBundle.getString(PRODUCT_KEY);
                try {
                    // The product string is turned back into an SdkContext. Any failure here,
                    // including a context that comes back null, is caught and logged, so the loop
                    // goes on to the next entry.
                    final SdkContext sdkContext = (SdkContext) new SdkContextSerializer().deserialize(productKey);
                    sdkContext.getReportManager().reportEventConversion("impression url resolving - fail",
                            token.getPackageName(), "apk", spareArray, token.getReportProperties());
                } catch (Exception e) {
                    ALog.INSTANCE.logException(new IllegalStateException("retry impression with product: " +
                            productKey, e));
                }
            }
        }
    }
}
