/*
 * Builds and keeps a JSON description of the OS, device, app, locale and SDK setup, which callers
 * serialize with toJsonString or toJsonStringWith. The constructor fills params once through
 * buildParams, adds the product and brand values through putParam, reports itself and starts
 * listening for locale changes. build and buildSync then refresh the time, device and network
 * values and load the GAID. requestCacheParams names the keys that equals and hashCode compare; it
 * starts with LOCALE and SPLIT_INSTALL_SUPPORTED, and each putParam call adds or removes a name.
 */
package com.ironsource.aura.sdk.feature.cd;

import static com.ironsource.aura.sdk.feature.cd.ClientDescriptionParams.*;
import static com.ironsource.aura.sdk.feature.cd.MetaDataType.AFFECT_REQUEST_CACHE;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ironsource.aura.infra.ConnectivityInfoProvider;
import com.ironsource.aura.infra.GaidInfo;
import com.ironsource.aura.infra.GaidManager;
import com.ironsource.aura.infra.utils.PackageManagerUtils;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.HardwareUtil;
import com.ironsource.aura.sdk.utils.Utils;
import com.ironsource.aura.sdk.utils.extensions.TimeExtensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientDescriptor {
    /**
     * Keys that this class fills itself, which putParam refuses. PRODUCT, the version names and
     * the AURA_* keys are not in the set, which is why the constructor can store them through
     * putParam.
     */
    private static final Set<String> reservedParamNames = Collections.unmodifiableSet(new HashSet<String>() {{
        add(API_VERSION);
        add(OS);
        add(LOCALE);
        add(LOCALES_LIST);
        add(GAID);
        add(LIMITED_TRACKING_ENABLED);
        add(PACKAGE_NAME);
        add(CLIENT_VERSION_CODE);
        add(CLIENT_VERSION_NAME);
        add(OS_VERSION);
        add(OS_VERSION_CODE);
        add(OS_FINGERPRINT);
        add(DEVICE);
        add(DEVICE_MODEL);
        add(DEVICE_MANUFACTURER);
        add(DEVICE_PRODUCT);
        add(DEVICE_BRAND);
        add(DEVICE_RAM);
        add(DEVICE_TOTAL_STORAGE);
        add(DEVICE_AVAILABLE_STORAGE);
        add(DEVICE_CPU);
        add(DEVICE_CPU_SUPPORTED_ABIS);
        add(DEVICE_PIXEL_DENSITY);
        add(SIM_MMC_MNC);
        add(SIM_OPERATOR);
        add(NETWORK_TYPE);
        add(NETWORK_MCC_MNC);
        add(NETWORK_OPERATOR);
        add(APP_UUID);
        add(SPLIT_INSTALL_SUPPORTED);
        add(RETURN_TOKEN);
        add(CLIENT_TIMESTAMP);
        add(CLIENT_TIMESTAMP_OFFSET);
    }});

    /**
     * Seed for each instance's requestCacheParams. With no AFFECT_REQUEST_CACHE calls, equals and
     * hashCode look only at LOCALE and SPLIT_INSTALL_SUPPORTED.
     */
    private static final Set<String> defaultRequestCacheParams = Collections.unmodifiableSet(new HashSet<String>() {
        {
            add(LOCALE);
            add(SPLIT_INSTALL_SUPPORTED);
        }
    });

    /**
     * Settings flag that addDeviceParams checks before writing SPLIT_INSTALL_SUPPORTED; when it
     * reads false, the key is removed instead.
     */
    private static final BooleanSetting splitApkSupportSetting =
            new BooleanSetting("splitAPKSupportEnabled", true);

    private final SdkContext sdkContext;
    private final AnalyticsReportManager reportManager;
    private final GaidManager gaidManager;
    /**
     * Volatile so that a write made from the GAID loader's callback is seen by later build calls
     * on other threads. Once it is true, build and buildSync skip GAID loading.
     */
    private volatile boolean gaidLoaded;

    /**
     * Replaced as a whole only by buildParams; every other method edits it in place. It stays null
     * if the copy constructor's copy fails.
     */
    private JSONObject params;
    /**
     * A mutable copy, so putParam can add and remove names without touching the unmodifiable
     * default set.
     */
    private Set<String> requestCacheParams = new HashSet<>(defaultRequestCacheParams);

    private final ConnectivityInfoProvider connectivityInfoProvider = new ConnectivityInfoProvider();
    private final boolean languageTagFormat;

    /**
     * Each instance has its own receiver. On a locale change it rewrites only LOCALE, so
     * LOCALES_LIST keeps the value it had at construction.
     */
    private BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                putValue(LOCALE, localeString());
            }
        }
    };

    public ClientDescriptor(SdkContext sdkContext, String product, String productVersionName, int productVersionCode,
                            String auraBrand, String auraCustomer, String auraEnvironment, boolean languageTagFormat) {
        this.sdkContext = sdkContext;
        this.reportManager = sdkContext.getReportManager();
        this.gaidManager = GaidManager.getInstance(sdkContext.getContext());
        this.languageTagFormat = languageTagFormat;
        // Must run before any putParam call, because putValue writes into params, which is null
        // until buildParams creates it.
        buildParams();

        putParam(ClientDescriptionParams.PRODUCT, product, MetaDataType.DONT_AFFECT_REQUEST_CACHE);
        putParam(ClientDescriptionParams.PRODUCT_VERSION_NAME, productVersionName,
                MetaDataType.DONT_AFFECT_REQUEST_CACHE);
        putParam(ClientDescriptionParams.PRODUCT_VERSION_CODE, productVersionCode,
                MetaDataType.DONT_AFFECT_REQUEST_CACHE);

        putParam(ClientDescriptionParams.AURA_BRAND, auraBrand, MetaDataType.AFFECT_REQUEST_CACHE);
        putParam(ClientDescriptionParams.AURA_CUSTOMER, auraCustomer, MetaDataType.AFFECT_REQUEST_CACHE);
        putParam(ClientDescriptionParams.AURA_ENVIRONMENT, auraEnvironment, MetaDataType.AFFECT_REQUEST_CACHE);

        // Called after the product and brand values are stored, so they are already in params when
        // the descriptor is passed on.
        reportManager.reportClientDescriptorParams(this);

        sdkContext.getContext().registerReceiver(localeChangeReceiver,
                new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    /**
     * Rebuilds params from scratch. All puts share one try block, so an exception at any step is
     * logged and leaves the later keys unset. The partly filled object is still returned, and the
     * constructor ignores the return value.
     */
    private JSONObject buildParams() {
        //Create new JSON object to reset data
        params = new JSONObject();
        try {
            int apiLevel = Build.VERSION.SDK_INT;
            // Add languages list
            if (apiLevel >= Build.VERSION_CODES.N) {
                // LocaleList exists only from API 24 (N). On older devices LOCALES_LIST is left
                // out, and only LOCALE describes the language.
                params.put(LOCALES_LIST, localeList());
            }
            // Add SDK, Client and Product information
            params.put(API_VERSION, 20150330);
            params.put(ClientDescriptionParams.APP_UUID, reportManager.getAppUuid());
            // Always false
            params.put(ClientDescriptionParams.RETURN_TOKEN, false);

            // Add package info
            params.put(PACKAGE_NAME, sdkContext.getContext().getPackageName());
            params.put(CLIENT_VERSION_NAME, PackageManagerUtils.getApplicationVersionName(sdkContext.getContext()));
            // The version code is stored as a string, unlike PRODUCT_VERSION_CODE, which keeps the
            // int passed to the constructor.
            params.put(CLIENT_VERSION_CODE, String.valueOf(PackageManagerUtils.getApplicationVersionCode(
                    sdkContext.getContext())));


            // Add client timestamp
            putValue(ClientDescriptionParams.CLIENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            // These two go through putValue, whose putOpt skips a null value and which logs its
            // own JSONException rather than ending the whole block.
            putValue(ClientDescriptionParams.CLIENT_TIMESTAMP_OFFSET,
                    String.valueOf(TimeExtensions.getUtcOffsetInHours(TimeZone.getDefault())));

            // Add OS information
            params.put(OS, "Android");
            params.put(OS_VERSION, Build.VERSION.RELEASE);
            params.put(OS_VERSION_CODE, Integer.toString(apiLevel));
            params.put(OS_FINGERPRINT, Build.FINGERPRINT);

            // Device information
            params.put(DEVICE, Build.DEVICE);
            params.put(DEVICE_MODEL, Build.MODEL);
            params.put(DEVICE_MANUFACTURER, Build.MANUFACTURER);
            params.put(DEVICE_PRODUCT, Build.PRODUCT);
            params.put(DEVICE_BRAND, Build.BRAND);
            // Density is stored as the float from DisplayMetrics, not as a string like most other
            // values here.
            params.put(DEVICE_PIXEL_DENSITY, sdkContext.getContext().getResources().getDisplayMetrics().density);

            String cpuModel = HardwareUtil.getCPUModel();
            if (!TextUtils.isEmpty(cpuModel)) {
                params.put(DEVICE_CPU, cpuModel);
            }

            // Copied to a list so that an empty SUPPORTED_ABIS array leaves the key out instead of
            // writing an empty array.
            ArrayList<String> cpuSupportedABIsList = new ArrayList<>();
            for (String abi : Build.SUPPORTED_ABIS) {
                cpuSupportedABIsList.add(abi);
            }

            if (!cpuSupportedABIsList.isEmpty()) {
                JSONArray cpuSupportedABIs = new JSONArray(cpuSupportedABIsList);
                params.put(DEVICE_CPU_SUPPORTED_ABIS, cpuSupportedABIs);
            }

            params.put(ClientDescriptionParams.USER_ID, reportManager.getTracker().getInternalUserId());
            params.put(ClientDescriptionParams.PRODUCT_USER_ID, reportManager.getTracker().getProductUserId());

            // The same method runs in refreshParams, so these values are read again on every
            // build.
            addDeviceParams();
        } catch (Exception e) {
            ALog.INSTANCE.logException(e);
        }
        return params;
    }

    /**
     * languageTagFormat chooses between the BCP 47 form, for example en-US, and Locale.toString,
     * for example en_US.
     */
    private String localeString() {
        Locale locale = Locale.getDefault();
        return languageTagFormat ? locale.toLanguageTag() : locale.toString();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private JSONArray localeList() {
        JSONArray languages = new JSONArray();
        LocaleList localeList = LocaleList.getDefault();
        //Languages Locale
        for (int i = 0; i < localeList.size(); i++) {
            languages.put(
                    languageTagFormat ? localeList.get(i).toLanguageTag() : localeList.get(i).toString());
        }
        return languages;
    }

    /**
     * Refreshes only the time values and the device, network and locale values from
     * addDeviceParams; OS, package and user values keep what buildParams wrote. A JSONException
     * from addDeviceParams stops the remaining device values and is logged.
     */
    private void refreshParams() {
        try {
            putValue(ClientDescriptionParams.CLIENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            putValue(ClientDescriptionParams.CLIENT_TIMESTAMP_OFFSET,
                    String.valueOf(TimeExtensions.getUtcOffsetInHours(TimeZone.getDefault())));
            addDeviceParams();
        } catch (JSONException jne) {
            ALog.INSTANCE.e("Failed to refresh client descriptor");
            ALog.INSTANCE.logException(jne);
        }
    }

    /**
     * Every branch ends by calling the listener, the async one from whichever GaidManager callback
     * runs. So the callback also fires when the GAID could not be loaded.
     */
    public void build(final OnCreateDescriptorListener listener) {
        refreshParams();

        if (!gaidLoaded) {
            // When isGaidAvailable reports true, the blocking getGaid() is used and the listener
            // runs before build returns; otherwise the listener runs later from the loader
            // callback.
            if (gaidManager.isGaidAvailable()) {
                updateGaid(gaidManager.getGaid());
                listener.onClientDescriptorReady();
            } else {
                ALog.INSTANCE.d("Loading GAID...");
                gaidManager.getGaid(new GaidManager.OnGaidLoadedListener() {

                    @Override
                    public void onLoadFailed() {
                        ALog.INSTANCE.e("Could not retrieve GAID");
                        listener.onClientDescriptorReady();
                    }

                    @Override
                    public void onLoaded(GaidInfo gaidInfo) {
                        updateGaid(gaidInfo);
                        listener.onClientDescriptorReady();
                    }
                });
            }
        } else {
            ALog.INSTANCE.d("GAID already available: " + getParam(ClientDescriptionParams.GAID));
            listener.onClientDescriptorReady();
        }
    }

    /**
     * Blocking variant of build with no listener. It is synchronized so that concurrent buildSync
     * calls run one at a time, and it is checked by verifyWorkerThread first because getGaid()
     * here returns its result directly.
     */
    public synchronized void buildSync() {
        Utils.verifyWorkerThread();
        refreshParams();
        if (!gaidLoaded) {
            ALog.INSTANCE.d("Loading GAID...");
            final GaidInfo gaidInfo = gaidManager.getGaid();
            // A null result leaves gaidLoaded false, so the next build or buildSync tries again.
            if (gaidInfo != null) {
                updateGaid(gaidInfo);
            } else {
                ALog.INSTANCE.e("Could not retrieve GAID");
            }
        } else {
            ALog.INSTANCE.d("GAID already available: " + getParam(ClientDescriptionParams.GAID));
        }
    }

    /**
     * Values are written before gaidLoaded is set, so a caller that sees the flag true finds GAID
     * in params. The tracking flag is stored as the string true or false.
     */
    private void updateGaid(GaidInfo gaidInfo) {
        putValue(GAID, gaidInfo.getGaid());
        putValue(LIMITED_TRACKING_ENABLED, String.valueOf(gaidInfo.isLimitAdTrackingEnabled()));
        gaidLoaded = true;
        // Both values are also passed to the report manager as user custom dimensions.
        reportManager.reportUserCustomDimension(13, gaidInfo.getGaid());
        reportManager.reportUserCustomDimension(17,
                String.valueOf(gaidInfo.isLimitAdTrackingEnabled()));
    }

    /**
     * putOpt skips the write when value is null, so a null leaves any earlier value for that key
     * in place. A JSONException, such as for a NaN number, is logged and the value is dropped.
     */
    private void putValue(String key, Object value) {
        try {
            params.putOpt(key, value);
        } catch (JSONException jne) {
            ALog.INSTANCE.logException(jne);
        }
    }

    /**
     * Rejects reserved parameter names; otherwise stores the value and records whether it
     * takes part in the request cache comparison.
     */
    public void putParam(String name, Object value, MetaDataType metaDataType) {
        // Outside debug builds a reserved name is only logged and its value dropped; under
        // Aura.DEBUG it throws instead.
        if (reservedParamNames.contains(name)) {
            ALog.INSTANCE.e("Ignoring putParam() - " + name + " is a reserved parameter name");
            if (Aura.DEBUG) {
                throw new IllegalArgumentException(name + " is a reserved parameter name");
            }
        } else {
            // The last call for a name decides. Any type other than AFFECT_REQUEST_CACHE,
            // including null, removes the name from the comparison. Example: putParam x with 1 and
            // AFFECT_REQUEST_CACHE, then x with 2 and DONT_AFFECT_REQUEST_CACHE, leaves x in
            // params but out of equals.
            if (AFFECT_REQUEST_CACHE.equals(metaDataType)) {
                requestCacheParams.add(name);
            } else {
                requestCacheParams.remove(name);
            }
            putValue(name, value);
        }
    }

    public void putParams(JSONObject additionalParams, MetaDataType metaDataType) {
        for (Iterator<String> i = additionalParams.keys(); i.hasNext(); ) {
            String key = i.next();
            // Every key goes through putParam, so reserved keys are filtered out. Under Aura.DEBUG
            // a reserved key throws, and any keys handled before it stay stored.
            putParam(key, additionalParams.opt(key), metaDataType);
        }
    }

    /**
     * Get value by param name.
     */
    public String getParam(String paramName) {
        // optString returns an empty string for a missing key, and the text form of a non-string
        // value, such as true for a boolean.
        return params.optString(paramName);
    }

    public String toJsonString() {
        return params.toString();
    }

    /**
     * Lays the given fields over a copy of params without changing params; any key, including a
     * reserved one, overrides the stored value. Example: passing l set to fr outputs fr for l
     * while params keeps its locale. A null or empty object, or a JSONException while copying,
     * falls back to toJsonString.
     */
    public String toJsonStringWith(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.names() != null) {
            try {
                JSONObject result = new JSONObject(params, Utils.getJsonFieldNames(params));
                for (String key : Utils.getJsonFieldNames(jsonObject)) {
                    result.put(key, jsonObject.get(key));
                }
                return result.toString();
            } catch (JSONException jne) {
                ALog.INSTANCE.logException(jne);
            }
        }
        return toJsonString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Only keys in this instance's requestCacheParams are compared, and that same set filters
        // the other descriptor too; keys missing from params are left out of the copy. Values are
        // compared through their JSON strings.
        JSONObject filteredJson1 = filteredCopy(params);
        JSONObject filteredJson2 = filteredCopy(((ClientDescriptor) o).params);
        return filteredJson1.toString().equals(filteredJson2.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same filtered string that equals compares, so equal descriptors hash alike.
        // The result changes whenever a compared value or requestCacheParams changes.
        return filteredCopy(params).toString().hashCode();
    }

    /**
     * The copy keeps only the listed names that exist in original, and the method returns null if
     * the copy throws.
     */
    private JSONObject filteredCopy(JSONObject original) {
        try {
            return new JSONObject(original, requestCacheParams.toArray(new String[0]));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Each value is put only when it can be read, and nothing here removes an old key except
     * SPLIT_INSTALL_SUPPORTED. So a value written on an earlier refresh stays in place when it
     * later comes back empty.
     */
    private void addDeviceParams() throws JSONException {
        // RAM info
        String deviceRAM = HardwareUtil.getTotalRAM();
        if (!TextUtils.isEmpty(deviceRAM)) {
            params.put(DEVICE_RAM, deviceRAM);
        }

        // Device storage info
        try {
            // Total and available storage each have their own try, so an IllegalArgumentException
            // from one still lets the other and the rest of the method run.
            long deviceStorage = HardwareUtil.getTotalExternalStorage();
            params.put(DEVICE_TOTAL_STORAGE, String.valueOf(deviceStorage));
        } catch (IllegalArgumentException e) {
            final String errorMessage = "Failed to add device total storage to client descriptor";
            ALog.INSTANCE.logException(new RuntimeException(errorMessage, e));
        }

        try {
            final long deviceAvailableStorage = HardwareUtil.getAvailableStorage();
            params.put(DEVICE_AVAILABLE_STORAGE, String.valueOf(deviceAvailableStorage));
        } catch (IllegalArgumentException e) {
            final String errorMessage = "Failed to add device available storage to client descriptor";
            ALog.INSTANCE.logException(new RuntimeException(errorMessage, e));
        }

        TelephonyManager telephonyManager = (TelephonyManager)sdkContext.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // SIM and network operator values are read only when the SIM reports SIM_STATE_READY.
        if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // Mobile network info
            String simMccMnc = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(simMccMnc)) {
                params.put(SIM_MMC_MNC, simMccMnc);
            }

            String simOperator = telephonyManager.getSimOperatorName();
            if (!TextUtils.isEmpty(simOperator)) {
                params.put(SIM_OPERATOR, simOperator);
            }

            String networkMccMnc = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(networkMccMnc)) {
                params.put(NETWORK_MCC_MNC, networkMccMnc);
            }

            String networkOperator = telephonyManager.getNetworkOperatorName();
            if (!TextUtils.isEmpty(networkOperator)) {
                params.put(NETWORK_OPERATOR, networkOperator);
            }
        }
        String formattedNetworkType = connectivityInfoProvider.getFormattedNetworkType(sdkContext.getContext());
        if (!formattedNetworkType.isEmpty()) {
            params.put(NETWORK_TYPE, formattedNetworkType);
        }

        // Delivery keys are touched only when a delivery component exists. With no settings
        // object, split-install support is taken as enabled.
        if (sdkContext.getDelivery() != null) {
            boolean isSplitApkSupport = sdkContext.getSettings() != null ?
                    sdkContext.getSettings().get(splitApkSupportSetting) : true;
            if (isSplitApkSupport) {
                params.put(SPLIT_INSTALL_SUPPORTED, sdkContext.getDelivery().isAppBundleSupported());
            } else {
                // The removed key is in the default cache set, so removing it changes what equals
                // and hashCode see.
                params.remove(SPLIT_INSTALL_SUPPORTED);
            }

            final boolean isSystemInstallerAttributionSupported =
                sdkContext.getDelivery().isSystemInstallerAttributionSupported();
            params.put(ClientDescriptionParams.ADJUST_SYSTEM_INSTALLER_ATTRIBUTION_SUPPORTED,
                    isSystemInstallerAttributionSupported);
        }

        // Locale parameter is reserved, make sure intended value is written last
        params.put(LOCALE, localeString());
    }

    /**
     * The copy shares the context, report manager and GAID manager, and takes the GAID loaded
     * flag, so it will not load the GAID again. It gets its own cache-name set and top-level
     * params object, so later putParam calls on either side do not affect the other.
     */
    public ClientDescriptor(ClientDescriptor other) {
        this.sdkContext = other.sdkContext;
        this.reportManager = other.reportManager;
        this.gaidManager = other.gaidManager;
        this.languageTagFormat = other.languageTagFormat;
        this.gaidLoaded = other.gaidLoaded;
        this.requestCacheParams = new HashSet<>(other.requestCacheParams);
        try {
            // If the copy throws, params stays null.
            this.params = new JSONObject(other.params, Utils.getJsonFieldNames(other.params));
        } catch (JSONException e) {
            //ignore
        }
        // The copy registers its own receiver, so its LOCALE follows locale changes on its own.
        sdkContext.getContext().registerReceiver(localeChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }
}
