package com.ironsource.aura.sdk.network.volley.requests;


import com.android.volley.Request;
import com.android.volley.Response;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.offers.FeedProcessor;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.GsonElementRequest;

/**
 * This {@link GsonElementRequest} will handle the requests made to the product feed endpoint.
 * It will parse the response to a {@link ProductFeedData} object representing the feed,
 * which is then processed by {@link FeedProcessor} for the given {@link OfferRequest}.
 */
public class LoadAndProcessOfferRequest extends GsonElementRequest<ProductFeedData> {

  private FeedProcessor feedProcessor;
  private OfferRequest offerRequest;

  public LoadAndProcessOfferRequest(
          FeedProcessor feedProcessor,
          String productFeedUrl,
          OfferRequest offerRequest,
          Response.Listener<AuraResponse<ProductFeedData>> listener,
          Response.ErrorListener errorListener) {
    super(
            ProductFeedData.class,
            Request.Method.GET,
            productFeedUrl,
            offerRequest.getRequestTtl(),
            offerRequest.getRequestSoftTtl(),
            listener,
            errorListener);

    this.feedProcessor = feedProcessor;
    this.offerRequest = offerRequest;
  }

  @Override
  public String getCacheKey() {
    return getMethod() + ":" + getBaseUrl() + ":" + offerRequest.hashCode();
  }

  public String getFeedGuid(){
    return offerRequest.getUID();
  }

  @Override
  public void processResponse(AuraResponse<ProductFeedData> response) {
    long start = System.nanoTime();
    feedProcessor.processProductFeed(response.getData(), offerRequest);
    if (Aura.DEBUG) {
      // Print time of response processing
      ALog.INSTANCE.logPerformance(
          new StringBuilder("Processed product feed ").append(response.getData()).toString(),
          start);
    }
  }
}
