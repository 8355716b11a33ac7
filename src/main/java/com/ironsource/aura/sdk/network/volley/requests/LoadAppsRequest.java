/*
 * Fetches a JSON array of apps with a GET, caching it for the ttl values of the OfferRequest. It
 * passes the parsed list with that OfferRequest to the AppsProcessor before rejecting an empty
 * list.
 */
package com.ironsource.aura.sdk.network.volley.requests;


import com.android.volley.Request;
import com.android.volley.Response;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.offers.AppsProcessor;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.GsonElementRequest;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * This {@link GsonElementRequest} will handle the requests made to the load apps endpoint.
 * It will parse the response to a list of {@link AppData}, which is then
 * processed by {@link AppsProcessor}.
 */
public class LoadAppsRequest extends GsonElementRequest<List<AppData>> {
  private final AppsProcessor appsProcessor;
  private final OfferRequest offerRequest;

  public LoadAppsRequest(
      AppsProcessor appsProcessor,
      String url,
      OfferRequest offerRequest,
      Response.Listener<AuraResponse<List<AppData>>> listener,
      Response.ErrorListener errorListener) {
    // The anonymous TypeToken subclass keeps the ArrayList<AppData> type argument at runtime, so
    // the body is parsed into AppData objects.
    super(
        new TypeToken<ArrayList<AppData>>() {},
        Request.Method.GET,
        url,
        offerRequest.getRequestTtl(),
        offerRequest.getRequestSoftTtl(),
        listener,
        errorListener);

    this.appsProcessor = appsProcessor;
    this.offerRequest = offerRequest;
  }

  @Override
  public String getCacheKey() {
    // Keyed on method, URL and the offer request's hashCode, so different offers at one URL cache
    // separately.
    return getMethod() + ":" + getBaseUrl() + ":" + offerRequest.hashCode();
  }

  @Override
  public void processResponse(AuraResponse<List<AppData>> response) throws InvalidResponseVolleyError {
    long start = System.nanoTime();
    // The list is processed even when empty; the check below runs only afterwards.
    appsProcessor.processApps(response.getData(), offerRequest);
    if (Aura.DEBUG) {
      // Print time of response processing
      ALog.INSTANCE.logPerformance(
          new StringBuilder("Processed product feed ").append(response.getData()).toString(),
          start);
    }

    // An empty array ends in InvalidResponseVolleyError.
    if (response.getData().isEmpty()) {
      throw new InvalidResponseVolleyError("No valid apps");
    }
  }
}
