/*
 * Base for the delivery API that turns Base64-encoded JSON app tokens into Token objects and
 * reports impressions and conversions for them through the SDK's report manager. Impressions are
 * deduplicated per package name; a failed impression request clears its entry and hands the URL to
 * a retry helper. Delivery status changes fan out on the UI thread to two listener sets, one for
 * deliveries and one for updates. App info is written to the local database on a background
 * executor. Notification helpers create the channel when it is missing and check whether install
 * notifications can be shown.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;


import androidx.core.app.NotificationManagerCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.ironsource.aura.infra.Executors;
import com.ironsource.aura.infra.RetryableRequestListener;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.db.appinfo.AppDataToAppInfoConverter;
import com.ironsource.aura.sdk.db.appinfo.AppInfo;
import com.ironsource.aura.sdk.db.appinfo.AppInfoDBHolder;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryStatusListener;
import com.ironsource.aura.sdk.feature.delivery.database.InstallDeliveryDbItem;
import com.ironsource.aura.sdk.feature.delivery.model.InvalidAppTokenException;
import com.ironsource.aura.sdk.feature.delivery.model.Token;
import com.ironsource.aura.sdk.feature.delivery.update.GooglePlayAppUpdatesManager;
import com.ironsource.aura.sdk.feature.delivery.update.UpdateViaGooglePlayNotificationTextProvider;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.OnLoadOfferListener;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData;
import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.AuraServerAPI;
import com.ironsource.aura.sdk.utils.UrlParamUtils;
import com.ironsource.aura.sdk.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import com.google.gson.stream.JsonReader;

/**
 * Implements {@link DeliveryApi}
 */

public abstract class AbstractDelivery implements DeliveryApi {
  /**
   * The setting to enable the sending of referrer broadcasts.
   */
  public static final BooleanSetting SEND_REFERRER_BROADCAST_ENABLED_SETTING =
      new BooleanSetting("sendReferrerBroadcastEnabled", true);

  /**
   * Channel id that isInstallSuccessNotificationChannelEnabled looks up to decide whether install
   * notifications are visible.
   */
  public static final String CHANNEL_ID_NOTIFICATION_INSTALLER = "Install manager";
  /**
   * Background executor that runs database inserts from cacheAppInfo, so the caller's thread is
   * not blocked.
   */
  public final Executor mExecutor;

  public final SdkContext mSdkContext;
  private final AnalyticsReportManager reportManager;
  /**
   * Copy-on-write sets let listeners be added or removed while a notify loop is iterating on the
   * UI thread; the loop walks a snapshot and does not fail.
   */
  private Set<ApkDeliveryStatusListener> apkDeliveryStatusListeners = new CopyOnWriteArraySet<>();
  private Set<ApkDeliveryStatusListener> updateApkDeliveryStatusListeners = new CopyOnWriteArraySet<>();
  /**
   * Keyed by package name. An entry is put before the network request is sent, which blocks
   * duplicate impressions while one is in flight. The entry is removed only when the request
   * fails, so a later call can report again.
   */
  private final Map<String, Boolean> reportedImpressions = new HashMap<>();

  /**
   * Holds the last trigger passed to launchApp for each package; a later launch of the same
   * package overwrites it.
   */
  private final Map<String, String> launchTriggers = new HashMap<>();

  private final GooglePlayAppUpdatesManager googlePlayAppUpdatesManager;
  private final AppDataToAppInfoConverter appDataConverter;

  /**
   * Wires shared collaborators from the SDK context; the updates manager and converter are owned
   * by this instance.
   */
  public AbstractDelivery(SdkContext sdkContext) {
    this.mExecutor = Executors.backgroundExecutor;
    this.mSdkContext = sdkContext;
    reportManager = mSdkContext.getReportManager();
    googlePlayAppUpdatesManager = new GooglePlayAppUpdatesManager(mSdkContext);
    appDataConverter = new AppDataToAppInfoConverter();
  }

  @Override
  public void addApkDeliveryStatusListener(ApkDeliveryStatusListener listener) {
    apkDeliveryStatusListeners.add(listener);
  }

  @Override
  public void addReportPropertiesMapping(Map<String, Integer> mapping) {
    reportManager.addReportPropertiesMapping(mapping);
  }

  @Override
  public void addUpdateApkDeliveryStatusListener(ApkDeliveryStatusListener listener) {
    updateApkDeliveryStatusListeners.add(listener);
  }

  @Override
  public void cacheAppInfo(final AppInfo appInfo) {
    // The insert runs on the background executor, so the row may not be readable through
    // getAppInfo straight after this returns.
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        AppInfoDBHolder.INSTANCE.getDB(mSdkContext.getContext()).appInfoDao().insert(appInfo);
      }
    });
  }

  @Override
  public void checkGooglePlayUpdatesForDeliveredApks() {
    googlePlayAppUpdatesManager.checkForUpdates();
  }

  /**
   * On Android O and later the channel is created only when the system has no channel with this
   * id, then the builder is bound to it; below O channels do not exist and the builder is returned
   * without one.
   */
  public Notification.Builder createNotification(String channelId, String channelName) {
    Notification.Builder builder = new Notification.Builder(mSdkContext.getContext());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager =
          (NotificationManager) mSdkContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

      if (notificationManager.getNotificationChannel(channelId) == null) {
        createNotificationChannel(channelId, channelName, notificationManager);
      }
      builder.setChannelId(channelId);
    }
    return builder;
  }

  public void createNotificationChannel(String channelId, String channelName, NotificationManager notificationManager) {
    // Default importance with a null sound gives a channel that shows notifications without
    // playing a sound.
    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    channel.setSound(null, null);
    notificationManager.createNotificationChannel(channel);
  }

  @Override
  public void deliver(final String packageName, final DeliveryErrorListener errorListener, final DeliveryMethod... deliveryMethods) {
    // Fetches the app offer for the package, then delivers using the token from the loaded data.
    OfferRequest erb = new OfferRequest.Builder(packageName).build();
    mSdkContext.getOffers().getApp(erb, new OnLoadOfferListener<AppData>() {
      @Override
      public void onOfferLoaded(AuraResponse<AppData> response, boolean fromCache) {
        // A response served from cache is ignored, so neither delivery nor the error listener is
        // called for it; only a non-cached response starts delivery.
        if (! fromCache) {
          try {
            deliver(response.getData().getToken(), deliveryMethods);
          } catch (DeliveryException e) {
            ALog.INSTANCE.e("Failed deliver " + packageName + ", " + e.getMessage());
            // A DeliveryException from the token-based deliver overload is logged and passed on to
            // the caller's error listener.
            errorListener.onDeliveryFailed(e);
          }
        }
      }

      @Override
      public void onOfferLoadFailed(Exception exception) {
        ALog.INSTANCE.e("Failed to load app data for " + packageName + ", " + exception.getMessage());
        errorListener.onAppLoadFailed(exception);
      }
    });
  }

  /**
   * Fires the URI through IntentLauncher and, on success, reports a conversion that carries the
   * URI under key 11 and the resolved target's string form under key 15, along with the delivery
   * item's report properties.
   */
  public void firePostInstallUri(InstallDeliveryDbItem deliveryItem, String uri) {
    try {
      ResolveInfo resolveInfo = IntentLauncher.fire(mSdkContext.getContext(), uri);

      SparseArray<String> extraReportProperties = new SparseArray<>();
      extraReportProperties.put(11, uri);
      extraReportProperties.put(15, resolveInfo.toString());
      deliveryItem.getSdkContext().getReportManager().reportEventConversion(
          "launched app after install",
          deliveryItem.getPackageName(),
          "apk", extraReportProperties, deliveryItem.getReportProperties());
    } catch (IntentLauncher.IntentLaunchException e) {
      // A launch failure is logged as an exception and no conversion event is reported.
      ALog.INSTANCE.logException(new RuntimeException("Failed to fire post install uri for " + deliveryItem.getPackageName() + ": " + uri, e));
    }
  }

  public String getLaunchTrigger(String packageName) {
    return launchTriggers.get(packageName);
  }

  @Override
  public AppInfo getAppInfo(String packageName) {
    return AppInfoDBHolder.INSTANCE.getDB(mSdkContext.getContext()).appInfoDao().findByPackageName(packageName);
  }

  public GooglePlayAppUpdatesManager getGooglePlayAppUpdatesManager() {
    return googlePlayAppUpdatesManager;
  }

  /**
   * True only when app notifications are enabled and, on O and later, the installer channel exists
   * with importance other than none. Because & binds tighter than &&, a null channel makes the
   * left side false, so getImportance is never called on null.
   */
  public boolean isInstallSuccessNotificationChannelEnabled(Context context) {
    boolean appNotificationsEnabled = areNotificationsEnabled(context);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return appNotificationsEnabled;
    }
    NotificationManager notificationManager =
        (NotificationManager) mSdkContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID_NOTIFICATION_INSTALLER);
    return appNotificationsEnabled & (notificationChannel != null) && (notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE);
  }

  @Override
  public void launchApp(String packageName, String launchTrigger) {
    // Null when the package has no launch intent, for example when it is not installed.
    Intent launchIntent = mSdkContext.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
    if (launchIntent != null) {
      ALog.INSTANCE.d("Launching " + packageName + " [trigger = " + launchTrigger + "]...");
      // The trigger is recorded before the activity starts, so getLaunchTrigger already sees it
      // when the launched app is handled.
      launchTriggers.put(packageName, launchTrigger);
      mSdkContext.getContext().startActivity(launchIntent);
    } else {
      ALog.INSTANCE.e("Failed to find launch intent for: " + packageName + " - not launching app");
    }
  }

  /**
   * Listener callbacks are posted to the UI thread; the status and data are captured as final for
   * the runnable.
   */
  public void notifyDeliveryStatusChanged(final ApkDeliveryStatus status, final DeliveredApkData deliveredApkData) {
    Executors.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        for (ApkDeliveryStatusListener listener : apkDeliveryStatusListeners) {
          listener.onDeliveryStatusChanged(status, deliveredApkData);
        }
      }
    });
  }

  /**
   * Same as notifyDeliveryStatusChanged, but only listeners registered through
   * addUpdateApkDeliveryStatusListener are called.
   */
  public void notifyUpdateDeliveryStatusChanged(final ApkDeliveryStatus status, final DeliveredApkData deliveredApkData) {
    Executors.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        for (ApkDeliveryStatusListener listener : updateApkDeliveryStatusListeners) {
          listener.onDeliveryStatusChanged(status, deliveredApkData);
        }
      }
    });
  }

  @Override
  public void removeApkDeliveryStatusListener(ApkDeliveryStatusListener listener) {
    apkDeliveryStatusListeners.remove(listener);
  }

  @Override
  public void removeUpdateApkDeliveryStatusListener(ApkDeliveryStatusListener listener) {
    updateApkDeliveryStatusListeners.remove(listener);
  }

  @Override
  public void reportAppCampaignChosen(String appToken, Class<? extends RetryableRequestListener> requestListenerClass,
                                      Map<String, String> extraData) {
    // decodeToken throws InvalidAppTokenException for a malformed token before anything is
    // reported.
    Token token = decodeToken(appToken);
    TrackingUrlHelper.reportCampaignChosen(mSdkContext, token, requestListenerClass, extraData);
  }

  @Override
  public void reportAppConversionEvent(String event, String appToken, SparseArray<String> extraReportProperties) {
    Token token = decodeToken(appToken);
    reportConversionEvent(event, token, extraReportProperties);
  }

  @Override
  public void reportAppImpression(final String appToken) {
    final Token token = decodeToken(appToken);

    // A second call for the same package while an entry is present is only logged and dropped.
    if (reportedImpressions.containsKey(token.getPackageName())) {
      ALog.INSTANCE.d("Impression already reported for " + token.getPackageName() + " - ignoring");
      return;
    }

    //noinspection SpellCheckingInspection
    reportedImpressions.put(token.getPackageName(), true);
    // The impression URL comes from the first delivery method entry in the token.
    String impressionUrl = token.getDeliveryMethodDatas().get(0).getProperties().getImpressionURL();

    if (Utils.isValidUrl(impressionUrl)) {
      // The client timestamp is appended once, and the same stamped URL is the one handed to the
      // retry helper on failure.
      final String timeStampedUrl = UrlParamUtils.appendClientTimestampToUrl(impressionUrl);
      VolleyResponseListener<String> requestListener = new VolleyResponseListener<String>() {
        @Override
        public void onResponse(String res, boolean didIUseCache) {
          ALog.INSTANCE.d("Reported impression url successfully for app: " + token.getPackageName());
          reportImpressionEvent(token, true);
        }

        @Override
        public void onErrorResponse(VolleyError e) {
          super.onErrorResponse(e);
          ALog.INSTANCE.e("Failed to report impression url for app: " + token.getPackageName());
          // Clearing the entry lets a later reportAppImpression call for this package try again.
          // The failure is also reported as an impression event with success false, the URL is
          // queued for retry, and an error event is reported.
          reportedImpressions.remove(token.getPackageName());
          reportImpressionEvent(token, false);

          //put into retry mechanism
          RetryImpressionHelper.addFailedImpression(mSdkContext, timeStampedUrl, appToken);
          ALog.INSTANCE.e(String.format("Impression url: %s added to retry mechanism", timeStampedUrl));

          String subCat = "conversion reporting error";
          String reason = "impression error: " + e.toString();
          reportManager.reportEventError(mSdkContext.getContext(), subCat, reason);
        }
      };

      // One listener object serves as both the success and the error callback for the request.
      AuraServerAPI.reportAppImpression(mSdkContext.getContext(), timeStampedUrl, requestListener, requestListener);
    } else {
      // For an invalid URL the dedup entry stays in place, so later impression calls for this
      // package are ignored. A failed impression event and an invalid-feed-data error are
      // reported.
      reportImpressionEvent(token, false);

      String subCat = "app item - bad impressionURL for package: " + token.getPackageName();
      reportManager.reportEventError(mSdkContext.getContext(), "invalid feed data", subCat);

      ALog.INSTANCE.e("Bad impression url for " + token.getPackageName() + ": " + impressionUrl);
    }
  }

  @Override
  public void setMaxDisplayedUpdateNotifications(int maxNotifications) {
    googlePlayAppUpdatesManager.setMaxDisplayedNotifications(maxNotifications);
  }

  @Override
  public void setUpdateViaGooglePlayNotificationTextProvider(UpdateViaGooglePlayNotificationTextProvider notificationTextProvider) {
    googlePlayAppUpdatesManager.setUpdateViaGooglePlayNotificationTextProvider(notificationTextProvider);
  }

  // region Helpers

  private void reportImpressionEvent(Token token, boolean success) {
    SparseArray<String> extraReportProperties = new SparseArray<>();
    // Key 40 carries the outcome as the string "true" or "false".
    extraReportProperties.put(40, String.valueOf(success));
    reportConversionEvent("impression", token, extraReportProperties);
  }

  private void reportConversionEvent(String event, Token token, SparseArray<String> extraReportProperties) {
    reportManager.reportEventConversion(event, token.getPackageName(), "apk", extraReportProperties, token.getReportProperties());
  }

  /**
   * Decodes Base64, reads the bytes as UTF-8, parses the result strictly as a single JSON
   * document, then binds it to Token with the shared Gson. Bad Base64 raises
   * IllegalArgumentException, which is caught below.
   */
  public static Token decodeToken(String appToken) {
    Token token;
    try {
      Gson gson = Utils.getSharedGson();
      StringReader reader = new StringReader(new String(Base64.decode(appToken, Base64.DEFAULT), "UTF-8"));
      // Parse the whole document into a tree first, rejecting trailing content
      JsonElement element;
      try {
        JsonReader jsonReader = new JsonReader(reader);
        element = JsonParser.parseReader(jsonReader);
        // Rejects trailing content. For input "{} {}", peek returns BEGIN_OBJECT instead of
        // END_DOCUMENT, so a JsonSyntaxException is thrown. A JsonNull result skips this check.
        if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
          throw new JsonSyntaxException("Did not consume the entire document.");
        }
      } catch (MalformedJsonException e) {
        throw new JsonSyntaxException(e);
      } catch (IOException e) {
        throw new JsonIOException(e);
      } catch (NumberFormatException e) {
        throw new JsonSyntaxException(e);
      }
      // Binds the parsed tree rather than the raw string, so binding works on input that passed
      // the full-document check.
      token = gson.fromJson(element, Token.class);
    } catch (IllegalArgumentException | JsonSyntaxException | UnsupportedEncodingException | NullPointerException e) {
      // Each caught decode, parse or binding failure is logged and rethrown as
      // InvalidAppTokenException, so callers handle one exception type.
      ALog.INSTANCE.e("Invalid app token");
      ALog.INSTANCE.logException(e);
      throw new InvalidAppTokenException("Invalid app token");
    }
    return token;
  }

  // endregion Helpers

  @Override
  public void cacheAppInfo(AppData appData) {
    // Converts the offer data to an AppInfo, then delegates to the overload that schedules the
    // background insert.
    AppInfo appInfo = appDataConverter.fromAppData(appData);
    cacheAppInfo(appInfo);
  }

  @Override
  public void cacheAppInfo(List<AppData> appDataList) {
    // Schedules one insert task per item, in list order.
    for (AppData appData : appDataList) {
      cacheAppInfo(appData);
    }
  }

  @Override
  public void reportAppConversionEvent(String event, String packageName, SparseArray<String> extraReportProperties, Map<String, String> authorizationProperties) {
    // Unlike the token-based overload, the package name and authorization properties are passed
    // straight through with no token decoding.
    reportManager.reportEventConversion(event, packageName, "apk", extraReportProperties, authorizationProperties);
  }

  private boolean areNotificationsEnabled(Context context) {
    // NotificationManagerCompat gives the app-level enabled state on every API level, which the
    // pre-O branch of the channel check relies on.
    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
    boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
    return areNotificationsEnabled;
  }

}
