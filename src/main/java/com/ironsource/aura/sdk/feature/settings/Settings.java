/*
 * Keeps SDK settings as string key-value pairs in three instance-scoped datastores, plus an
 * in-memory map that get reads from; local overrides take precedence over server values. A load
 * first builds the client descriptor and then requests settings from the server. It does this
 * either asynchronously, through SettingsDescriptorCallback and SettingsResponseListener, or by
 * blocking on a latch in loadSync; both paths end in handleResponse or notifyLoadFailed.
 * handleResponse replaces the persisted server values and may refresh the memory map. It then
 * pushes A/B test data, descriptor mappings, extra descriptor params and report filters to the
 * analytics manager. The constructor runs the same reporting on values persisted from earlier
 * sessions.
 */
package com.ironsource.aura.sdk.feature.settings;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.ironsource.aura.infra.VolleyRequestManager;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.cd.MetaDataType;
import com.ironsource.aura.sdk.feature.settings.model.AbstractSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringMapSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringSetting;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.AuraServerAPI;
import com.ironsource.aura.sdk.network.volley.requests.LoadSettingsRequest;
import com.ironsource.aura.sdk.utils.AuraInstanceDatastore;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import com.google.gson.reflect.TypeToken;

public class Settings implements SettingsApi {

    /**
     * Extra descriptor param keys that start with this prefix are marked as affecting the request
     * cache, for example "wl_country".
     */
    public static final String EXTRA_CD_PARAMS_AFFECT_CACHE_WHITE_LIST_PREFIX = "wl_";

    private static final StringSetting abTestIdSetting = new StringSetting("abtid", null);
    private static final StringSetting abTestGroupSetting = new StringSetting("abtg", null);
    private static final StringMapSetting cdKeysToReportColumnsMappingSetting = new StringMapSetting("cdKeysToReportColumnsMapping", null);
    private static final StringMapSetting extraCdParamsSetting = new StringMapSetting("extraCDParams", null);
    private static final StringSetting reportFiltersSetting = new StringSetting("reportFilters", null);

    /**
     * Descriptor keys that always affect request caching, and that moveDescriptorParams renames in
     * the reported extra data.
     */
    private static final Set<String> cacheAffectingKeys = Collections.unmodifiableSet(new HashSet<String>() {{
        add("ab");add("ac");add("ae");
    }});

    private SdkContext sdkContext;
    private AnalyticsReportManager reportManager;

    private ClientDescriptor clientDescriptor;
    private Aura.ServerUrlContainer serverUrlContainer;
    private String apeToken;

    /**
     * ttl and softTtl stay zero until their setters run, and are passed unchanged to each settings
     * request.
     */
    private long ttl;
    private long softTtl;

    private final Map<String, String> extraParams;

    private AuraInstanceDatastore settingsStore;
    private AuraInstanceDatastore localOverrideStore;
    private AuraInstanceDatastore allSettingsStore;
    /**
     * Merged view of settingsStore and localOverrideStore; get reads only this map, so a value
     * changed in a store is seen only after loadMemoryCache.
     */
    private Map<String, String> settingsCache;
    /**
     * Becomes true once a response is handled or persisted server values exist at construction;
     * only clear resets it.
     */
    private transient volatile boolean loaded;
    /**
     * When true, a response refreshes the memory map only while loaded is false; otherwise the
     * response is just persisted to settingsStore.
     */
    private boolean updateInMemoryCacheFromServerOnlyOnce;
    private long lastResponseServerTime;

    /**
     * Migration runs before loadMemoryCache because the cache casts every stored value to String.
     * With persisted server values present, the instance counts as loaded at once, and their
     * analytics are reported before any network call.
     */
    public Settings(SdkContext sdkContext, Aura.ServerUrlContainer serverUrlContainer, Map<String, String> extraParams) {
        this.sdkContext = sdkContext;
        this.reportManager = sdkContext.getReportManager();
        this.apeToken = sdkContext.getApeToken();
        this.serverUrlContainer = serverUrlContainer;
        this.clientDescriptor = sdkContext.getClientDescriptor();
        this.extraParams = extraParams;
        this.settingsStore = new AuraInstanceDatastore(sdkContext, "AuraSdkSettingsSharedPref");
        this.localOverrideStore = new AuraInstanceDatastore(sdkContext, "AuraSdkLocalOverrideSharedPref");
        this.allSettingsStore = new AuraInstanceDatastore(sdkContext, "AuraSdkAllSettingsSharedPref");
        migrateLegacyValues();
        settingsCache = new HashMap<>();
        loadMemoryCache();
        if (!settingsStore.getAll().isEmpty()) {
            this.loaded = true;
        }
        reportSettingsToAnalytics();
    }

    /**
     * These static accessors let SettingsDescriptorCallback, in the same package, read the private
     * request parameters.
     */
    public static SdkContext sdkContextOf(Settings settings) {
        return settings.sdkContext;
    }

    public static Aura.ServerUrlContainer serverUrlContainerOf(Settings settings) {
        return settings.serverUrlContainer;
    }

    public static String apeTokenOf(Settings settings) {
        return settings.apeToken;
    }

    public static long ttlOf(Settings settings) {
        return settings.ttl;
    }

    public static long softTtlOf(Settings settings) {
        return settings.softTtl;
    }

    public static ClientDescriptor clientDescriptorOf(Settings settings) {
        return settings.clientDescriptor;
    }

    public static Map extraParamsOf(Settings settings) {
        return settings.extraParams;
    }

    @Override
    public void cancel() {
        // The filter matches by request type only, so every queued LoadSettingsRequest is
        // cancelled, including ones started by another Settings instance.
        VolleyRequestManager.INSTANCE.cancelRequests(sdkContext.getContext(), new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request instanceof LoadSettingsRequest;
            }
        });
    }

    @Override
    public void clear() {
        // Local overrides stay persisted, but with the memory map emptied get returns defaults for
        // them too, until the next handled response reloads the map (loaded is now false, so it
        // always does).
        settingsCache.clear();
        settingsStore.clear();
        loaded = false;
    }

    @Override
    public <T> T get(final AbstractSetting<T> setting) {
        // A null entry means neither the server nor an override supplied the key, so the default
        // is returned; present values are parsed again on each call.
        final String unparsedValue = settingsCache.get(setting.getKey());
        if (unparsedValue != null) {
            boolean isLocallyOverrided = localOverrideStore.contains(setting.getKey());
            ALog.INSTANCE.d("Returning " + (isLocallyOverrided ? "locally override" : "remotely configured") + " value for '" + setting + "':" + unparsedValue);
            return setting.parseSettingValue(unparsedValue);
        }
        ALog.INSTANCE.d("Value was not found in settings - returning default value for '" + setting);
        return setting.getDefaultValue();
    }

    /**
     * Gets the time of the last response from the server
     * @return timestamp in milliseconds
     */
    @Override
    public long getLastResponseServerTime() {
        return lastResponseServerTime;
    }

    public long getSoftTtl() {
        return softTtl;
    }

    public long getTtl() {
        return ttl;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public boolean isUpdateInMemoryCacheFromServerOnlyOnce() {
        return updateInMemoryCacheFromServerOnlyOnce;
    }

    @Override
    public void load(OnLoadSettingsListener listener) {
        clientDescriptor.build(new SettingsDescriptorCallback(this, listener));
    }

    @Override
    public void loadSync() {
        final CountDownLatch latch = new CountDownLatch(1);
        // Unlike load, the descriptor is built on this thread before the request below is sent.
        clientDescriptor.buildSync();
        final VolleyResponseListener<AuraResponse<Map<String, String>>> responseListener = new VolleyResponseListener<AuraResponse<Map<String, String>>>() {
            @Override
            public void onResponse(AuraResponse<Map<String, String>> response, boolean fresh) {
                handleResponse(response, fresh, null);
                boolean isLoadedFromCache = response.isLoadedFromCache();
                ALog.INSTANCE.d("Settings.loadSync, onResponse loadedFromCache: " + isLoadedFromCache);
                if (!isLoadedFromCache) {
                    latch.countDown();
                } else {
                    // a cached response that still needs a refresh is followed by another response
                    List<String> tags = response.getTags();
                    // Example: a cached response tagged "cache-hit-refresh-needed" keeps the latch
                    // closed, so loadSync returns only after the following response or an error;
                    // any other cached response releases it.
                    boolean tagContainsNeedsRefresh = tags != null && !tags.isEmpty() && tags.contains("cache-hit-refresh-needed");
                    ALog.INSTANCE.d("Settings.loadSync, onResponse hasCacheRefreshNeededTag: " + tagContainsNeedsRefresh);
                    if (!tagContainsNeedsRefresh) {
                        latch.countDown();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The base handler runs first, then its inherited errorMessage is read; there is
                // no listener here, so the failure is only logged.
                super.onErrorResponse(error);
                notifyLoadFailed(null, errorMessage);
                latch.countDown();
            }
        };
        AuraServerAPI.getSettings(sdkContext, serverUrlContainer.getServerUrl(), apeToken, ttl, softTtl, clientDescriptor, extraParams, responseListener, responseListener);
        try {
            // Blocks the calling thread, with no timeout, until one of the countDown calls above.
            latch.await();
        } catch (InterruptedException e) {
            ALog.INSTANCE.e("Failed to await: the current thread was interrupted while waiting");
            // Restores the interrupt flag so callers still see the interruption; settings may not
            // have been loaded yet.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public <T> void put(final AbstractSetting<T> setting, final T value) {
        // Written to both the persistent override store and the memory map, so get sees it at once
        // and later reloads keep it over server values; a null value throws NullPointerException
        // from toString.
        localOverrideStore.putString(setting.getKey(), value.toString());
        settingsCache.put(setting.getKey(), value.toString());
    }

    @Override
    public void setSoftTtl(long softTtl) {
        this.softTtl = softTtl;
    }

    @Override
    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    @Override
    public void setUpdateInMemoryCacheFromServerOnlyOnce(boolean updateInMemoryCacheFromServerOnlyOnce) {
        this.updateInMemoryCacheFromServerOnlyOnce = updateInMemoryCacheFromServerOnlyOnce;
    }

    private void applyReportFilters() {
        // The setting holds a JSON array of string maps, each registered as one event filter, so
        // an array of two objects adds two filters; an empty value skips parsing.
        if (!TextUtils.isEmpty(get(reportFiltersSetting))) {
            try {
                Set<Map<String, String>> mappings = Utils.getSharedGson().fromJson(get(reportFiltersSetting), new TypeToken<Set<Map<String, String>>>() {
                }.getType());
                if (mappings != null) {
                    for (Map<String, String> filter : mappings) {
                        reportManager.addEventFilter(filter);
                    }
                } else {
                    ALog.INSTANCE.e("Got invalid json value for reportFilters setting: " + get(reportFiltersSetting));
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged, no filter is added from it, and reporting
                // continues.
                ALog.INSTANCE.e("Failed to parse reportFilters setting: " + get(reportFiltersSetting));
            }
        }
    }

    private boolean isMigrationCheckPerformed() {
        // Reads true when the flag was never stored, so migration runs on the first construction.
        return allSettingsStore.getBoolean("PrefKeyMigrationCheckPerformed", true);
    }

    /**
     * Rewrites non-String persisted values as their toString form so loadMemoryCache can treat
     * every entry as a String; the flag is then stored as false and later constructions skip this.
     */
    private void migrateLegacyValues() {
        if (isMigrationCheckPerformed()) {
            for (Map.Entry<String, ?> setting : settingsStore.getAll().entrySet()) {
                if (!(setting.getValue() instanceof String)) {
                    settingsStore.putString(setting.getKey(), setting.getValue().toString());
                }
            }
            for (Map.Entry<String, ?> localSetting : localOverrideStore.getAll().entrySet()) {
                if (!(localSetting.getValue() instanceof String)) {
                    localOverrideStore.putString(localSetting.getKey(), localSetting.getValue().toString());
                }
            }
            markMigrationUnperformed();
        }
    }

    private void reportSettingsToAnalytics() {
        // Extra params go into the descriptor before reportClientDescriptorParams below, so the
        // reported descriptor includes them.
        applyExtraCdParams();
        final String abTestId = get(abTestIdSetting);
        final String abTestGroup = get(abTestGroupSetting);
        reportManager.reportAbTestingData(abTestId, abTestGroup);
        reportManager.setClientDescriptorReportMapping(get(cdKeysToReportColumnsMappingSetting));
        reportManager.reportClientDescriptorParams(clientDescriptor);
        applyReportFilters();
    }


    private void applyExtraCdParams() {
        // A null map means the setting is absent, because its default is null, so nothing is added
        // or reported.
        final Map<String, String> extraCdParams = get(extraCdParamsSetting);
        if (extraCdParams != null) {
            for (Map.Entry<String, String> extraParam : extraCdParams.entrySet()) {
                // Whether each key affects the request cache is decided by metaDataTypeFor.
                clientDescriptor.putParam(extraParam.getKey(), extraParam.getValue(), metaDataTypeFor(extraParam.getKey()));
            }
            // The map reported next carries brand, customer and environment in place of ab, ac and
            // ae.
            moveDescriptorParams(extraCdParams);
            reportManager.reportExtraUserData(extraCdParams);
        }
    }

    private void markMigrationUnperformed() {
        allSettingsStore.putBoolean("PrefKeyMigrationCheckPerformed", false);
    }

    private void loadMemoryCache() {
        settingsCache.clear();
        // Server values go in first and overrides second, so an override wins on the same key:
        // server "abtg"="A" with override "B" yields "B".
        settingsCache.putAll((Map<String, String>) (Map<String, ?>) settingsStore.getAll());
        settingsCache.putAll((Map<String, String>) (Map<String, ?>) localOverrideStore.getAll());
    }

    private MetaDataType metaDataTypeFor(String paramKey) {
        // Example: "wl_geo" and "ac" give AFFECT_REQUEST_CACHE, while "lang" gives
        // DONT_AFFECT_REQUEST_CACHE.
        return paramKey.startsWith(EXTRA_CD_PARAMS_AFFECT_CACHE_WHITE_LIST_PREFIX) || cacheAffectingKeys.contains(paramKey)
                ? MetaDataType.AFFECT_REQUEST_CACHE : MetaDataType.DONT_AFFECT_REQUEST_CACHE;
    }

    private void moveDescriptorParams(Map<String, String> extraCdParams) {
        extraCdParams.remove("ab");
        extraCdParams.remove("ac");
        extraCdParams.remove("ae");
        // Values are read from the descriptor after applyExtraCdParams has already put the extra
        // params into it.
        extraCdParams.put("brand", clientDescriptor.getParam("ab"));
        extraCdParams.put("customer", clientDescriptor.getParam("ac"));
        extraCdParams.put("environment", clientDescriptor.getParam("ae"));
    }

    /**
     * Public so the response listeners can report failures; the listener receives a new
     * VolleyError wrapping only the message, and a null listener means the failure is only logged.
     */
    public void notifyLoadFailed(OnLoadSettingsListener listener, String errorMessage) {
        ALog.INSTANCE.e("Failed to load settings: " + errorMessage, ALog.Scope.DEV);
        if (listener != null) {
            listener.onSettingsLoadFailed(new VolleyError(errorMessage));
        }
    }

    public void handleResponse(AuraResponse<Map<String, String>> response, boolean fresh, OnLoadSettingsListener listener) {
        final Map<String, String> map = response.getData();
        ALog.INSTANCE.d("Got " + map.size() + " items from settings");
        if (Aura.DEBUG) {
            ALog.INSTANCE.d("Settings: " + map);
        }

        // Persisted server values are replaced wholesale, so keys missing from this response are
        // dropped from disk, while overrides are untouched.
        settingsStore.clear();
        settingsStore.putAll(map);
        // Example: with the once-flag set and loaded already true, a new response updates disk
        // only, and get keeps returning the older values until the next construction.
        if (!updateInMemoryCacheFromServerOnlyOnce || !loaded) {
            ALog.INSTANCE.d("Updating setting in memory");
            loadMemoryCache();
        }
        // Reporting reads through get, so it sees the memory map, which may still hold older
        // values when the refresh was skipped.
        reportSettingsToAnalytics();

        // Set after the refresh decision above so that the first response while unloaded still
        // refreshes the map.
        loaded = true;
        lastResponseServerTime = response.getReceivedTimeMs();
        if (listener != null) {
            listener.onSettingsLoaded(response.isLoadedFromCache(), fresh);
        }
    }

}
