/*
 * Requests best campaigns with a GET whose cache lifetimes come from the OfferRequest, and after
 * parsing hands the returned apps together with that OfferRequest to the AppsProcessor.
 */
package com.ironsource.aura.sdk.network.volley.requests;


import com.android.volley.Request;
import com.android.volley.Response;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.offers.AppsProcessor;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.model.BestCampaignsData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.GsonElementRequest;

/**
 * This {@link GsonElementRequest} will handle the requests made to the best campaigns
 * endpoint. It will parse the response to a {@link BestCampaignsData} object, whose apps
 * are then processed by {@link AppsProcessor}.
 */
public class BestCampaignsRequest extends GsonElementRequest<BestCampaignsData> {
  private final AppsProcessor appsProcessor;
  private final OfferRequest offerRequest;

  public BestCampaignsRequest(
          AppsProcessor appsProcessor,
          String bestCampaignsUrl,
          OfferRequest offerRequest,
          Response.Listener<AuraResponse<BestCampaignsData>> listener,
          Response.ErrorListener errorListener) {
    // The ttl and soft ttl follow the offer request, so each offer sets how long its cached
    // response stays usable.
    super(
            BestCampaignsData.class,
            Request.Method.GET,
            bestCampaignsUrl,
            offerRequest.getRequestTtl(),
            offerRequest.getRequestSoftTtl(),
            listener,
            errorListener);
    this.offerRequest = offerRequest;
    this.appsProcessor = appsProcessor;
  }

  @Override
  public String getCacheKey() {
    // Two offer requests with different hashCode values get separate cache entries even for the
    // same URL.
    return getMethod() + ":" + getBaseUrl() + ":" + offerRequest.hashCode();
  }

  @Override
  public void processResponse(AuraResponse<BestCampaignsData> response) throws InvalidResponseVolleyError {
    long start = System.nanoTime();
    // Processing runs before the emptiness check, so an empty apps list still reaches the
    // processor before the error is thrown.
    appsProcessor.processApps(response.getData().getApps(), offerRequest);

    if (Aura.DEBUG) {
      // Print time of response processing
      ALog.INSTANCE.logPerformance(
          new StringBuilder("Processed best campaigns").append(response.getData()).toString(),
          start);
    }

    // An empty apps list is reported by throwing InvalidResponseVolleyError.
    if (response.getData().getApps().isEmpty()) {
      throw new InvalidResponseVolleyError("No valid apps");
    }
  }
}
