package com.ironsource.aura.sdk.api;

import android.text.TextUtils;

import com.ironsource.aura.analytics.Auralytics;
import com.ironsource.aura.infra.GaidInfo;
import com.ironsource.aura.infra.GaidManager;
import com.ironsource.aura.sdk.network.AuraServerAPI;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * A manager class for representing and handling GDPR requests.
 */
public class GdprManager {

  private static volatile GdprManager instance;
  private SdkContext sdkContext;
  private String gdprEndpoint;

  private GdprManager(SdkContext sdkContext) {
    this.sdkContext = sdkContext;
  }

  /**
   * Gets an instance of the GdprManager.
   */
  public static GdprManager getInstance(SdkContext sdkContext) {
    if (instance == null) {
      synchronized (GdprManager.class) {
        if (instance == null) {
          instance = new GdprManager(sdkContext);
        }
      }
    }

    return instance;
  }

  /**
   * Gets the GDPR endpoint.
   */
  public String getGdprEndpoint() {
    return gdprEndpoint;
  }

  /**
   * Sends a GDPR request to fetch/delete user data.
   *
   * @param requestType user data fetch/delete {@link RequestType}
   * @param email the user's email
   * @param additionalIdentifiers list of additional identifiers, optional
   * @param requestListener see {@link RequestListener}
   */
  public void sendGdprRequest(final RequestType requestType,
      final String email,
      final Map<String, String> additionalIdentifiers, final RequestListener requestListener) {
    final GaidManager gaidManager = GaidManager.getInstance(sdkContext.getContext());
    gaidManager.getGaid(new GaidManager.OnGaidLoadedListener() {
      @Override
      public void onLoaded(GaidInfo gaidInfo) {
        HashMap<String, Object> gdprRequest = new HashMap<>();
        gdprRequest.put("request_type", requestType);
        gdprRequest.put("email", email);
        gdprRequest.put("identifiers",
            buildIdentifiers(additionalIdentifiers, gaidInfo));

        AuraServerAPI.sendGdprDetails(
            sdkContext.getContext(),
            getGdprEndpoint(),
            gdprRequest,
            requestListener
        );
      }

      @Override
      public void onLoadFailed() {
        if (requestListener != null) {
          requestListener
              .onFailure(new RuntimeException("Failed to load GAID"));
        }
      }
    });
  }

  /**
   * Sets the endpoint of GDPR url
   *
   * @param gdprEndpoint the desired url for GDPR server
   */
  public void setGdprEndpoint(String gdprEndpoint) {
    if (TextUtils.isEmpty(gdprEndpoint) || !Utils.isValidUrl(gdprEndpoint)) {
      gdprEndpoint = "https://gdpr.endpoint.example";
    }

    this.gdprEndpoint = gdprEndpoint;
  }

  private Map<String, String> buildIdentifiers(Map<String, String> additionalIdentifiers,
      GaidInfo gaidInfo) {
    HashMap<String, String> map = new HashMap<>();

    if (additionalIdentifiers != null) {
      map.putAll(additionalIdentifiers);
    }

    map.put("gaid", gaidInfo.getGaid());
    map.put("analytics_app_uuid", Auralytics.getInstance(sdkContext.getContext())
        .getAppUuid());
    map.put("cd", Aura.getInstance(sdkContext).getClientDescriptor().toJsonString());

    return map;
  }

  /**
   * Listener for GDPR request status.
   */
  public interface RequestListener {

    void onFailure(Exception e);

    void onSuccess();

  }

  /**
   * Request types: user data fetch/delete
   */
  public enum RequestType {
    @SerializedName("delete") DELETE_USER_DATA,
    @SerializedName("get_data") GET_USER_DATA
  }

}
