/*
 * Fetches promotions with a GET and splits the response's "apps" array into install, launch and
 * publisher lists wrapped in PrioritizedPromotions. parseNetworkResponse rejects non-200 and empty
 * bodies, then converts each element according to its "type" field. It drops any element that
 * fails to convert and any install whose AppData fails sanity validation. Each kept item records
 * its index in the array, so the original order survives the split. processResponse then turns a
 * result whose data reports itself empty into an error.
 */
package com.ironsource.aura.sdk.network.volley.requests;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ironsource.aura.infra.VolleyUtils;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.offers.InvalidOfferException;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.promotions.api.AppLaunchData;
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionRequest;
import com.ironsource.aura.sdk.feature.promotions.api.PrioritizedPromotions;
import com.ironsource.aura.sdk.feature.promotions.api.PromotionData;
import com.ironsource.aura.sdk.feature.promotions.api.PublisherPromotionData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.GsonElementRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class AppPromotionServerRequest extends GsonElementRequest<PrioritizedPromotions> {
  /**
   * Used here only to build the cache key.
   */
  private final AppsPromotionRequest promotionRequest;
  private final Gson gson = new Gson();

  public AppPromotionServerRequest(
      String baseUrl,
      AppsPromotionRequest promotionRequest,
      Response.Listener<AuraResponse<PrioritizedPromotions>> listener,
      Response.ErrorListener errorListener) {
    // Both cache lifetimes are zero here, whereas the offer-based requests take theirs from
    // OfferRequest.
    super(
        PrioritizedPromotions.class,
        Request.Method.GET,
        baseUrl,
        0,
        0,
        listener,
        errorListener);
    this.promotionRequest = promotionRequest;
  }

  @Override
  public String getCacheKey() {
    // Requests with equal method and URL share a cache entry only when their promotion requests
    // have the same hashCode.
    return getMethod() + ":" + getBaseUrl() + ":" + promotionRequest.hashCode();
  }

  @Override
  public Response<AuraResponse<PrioritizedPromotions>> parseNetworkResponse(NetworkResponse response,
                                                                            boolean fromCache) {
    try {
      long start = System.nanoTime();
      // Any status other than 200 becomes an error whose message is the status followed by the
      // body text, e.g. a 404 with body "missing" gives "404 missing".
      if (response.statusCode != 200) {
        return Response.error(
            new com.ironsource.aura.infra.InvalidResponseVolleyError(
                response.statusCode + " " + new String(response.data, HttpHeaderParser.parseCharset(response.headers))));
      }

      // Parse the server response into the prioritized promotion lists
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      if (TextUtils.isEmpty(json)) {
        return Response.error(new com.ironsource.aura.infra.InvalidResponseVolleyError("Empty response"));
      }
      // Malformed JSON raises JsonSyntaxException, which the outer catch maps to a ParseError.
      JsonObject root = (JsonObject) JsonParser.parseReader(new StringReader(json));
      JsonArray promotions = (JsonArray) root.get("apps");
      int promotionsCount = promotions.size();

      ArrayList<PromotionData<AppData>> installs = new ArrayList<>();
      ArrayList<PromotionData<AppLaunchData>> launches = new ArrayList<>();
      ArrayList<PromotionData<PublisherPromotionData>> publishers = new ArrayList<>();
      for (int i = 0; i < promotionsCount; ++i) {
        // Each element sits in its own try, so a bad element, such as one without a "type", is
        // skipped without losing the others; an element with an unknown type is ignored.
        try {
          JsonObject promotion = promotions.get(i).getAsJsonObject();
          String type = promotion.get("type").getAsString();

          if ("install".equals(type)) {
            AppData appData = gson.fromJson(
                    promotion.get("data").toString(),
                    AppData.class);
            // Only install items are validated; launch and publisher data are added as parsed.
            AppData.AppDataSanityValidator appDataVal = new AppData.AppDataSanityValidator(null);
            try {
              // Sanity validate the appData
              appDataVal.validate(null, appData);
              // The index is the element's position in "apps", not in installs: for [install,
              // launch, install] the installs carry 0 and 2 and the launch carries 1, and skipped
              // elements leave gaps.
              installs.add(new PromotionData<>(i, appData));
            } catch (InvalidOfferException e) {
              e.printStackTrace(); // Move to next app
            }
          } else if ("launch".equals(type)) {
            AppLaunchData appLaunchData = gson.fromJson(
                    promotion.get("data").toString(),
                    AppLaunchData.class);
            launches.add(new PromotionData<>(i, appLaunchData));
          } else if ("publisher".equals(type)) {
            PublisherPromotionData publisherPromotionData = gson.fromJson(
                    promotion.get("data").toString(),
                    PublisherPromotionData.class);
            publishers.add(new PromotionData<>(i, publisherPromotionData));
          }
        } catch (Exception e) {
          e.printStackTrace(); // We move to next promotion json
        }
      }
      ALog.INSTANCE.logPerformance("Parsed Promotion Data JSON", start);

      return Response.success(
          new AuraResponse<>(new PrioritizedPromotions(installs, launches, publishers),
                  fromCache,
                  getReceiveTimeMs(response)),
          VolleyUtils.parseIgnoreCacheHeaders(response, getTtl(), getSoftTtl()));
    } catch (JsonSyntaxException | IOException e) {
      // IOException covers an unsupported charset named in the headers, since the String
      // constructor then throws UnsupportedEncodingException.
      return Response.error(new ParseError(e));
    } catch (JsonIOException e) {
      return Response.error(new NetworkError(e));
    }
  }

  @Override
  public void processResponse(AuraResponse<PrioritizedPromotions> response) throws InvalidResponseVolleyError {
    long start = System.nanoTime();

    if (Aura.DEBUG) {
      // Print time of response processing
      ALog.INSTANCE.logPerformance(
              new StringBuilder("Processed best campaigns").append(response.getData()).toString(),
              start);
    }

    // An empty result is reported as an error even though the HTTP request succeeded; in DEBUG
    // builds the timing log is written first.
    if (response.getData().isEmpty()) {
      throw new InvalidResponseVolleyError("No valid apps");
    }
  }
}
