/*
 * Collects device, OS, app and SDK details for the party that generates analytics events, and
 * turns them into JSON and back. The public constructor reads everything once from the Context,
 * system settings and /proc files. fromJson rebuilds an instance through the private constructor,
 * reading each field under the same key that toJson writes, while the inherited part goes through
 * BaseModel's toJson and the inherited fillFromJson. normalizeKeys rewrites legacy property keys
 * in place, and equals and hashCode cover both the collected fields and the property map.
 */
package com.ironsource.aura.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.UserManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class serves as a container for the logical 'user' entity, containing all
 * relevant info about it including device info, app info and product info.
 * In this case - 'user' can be any party that interacts with the product, and generates analytics events.
 */
class User extends BaseModel {

    private String appUuid;
    private String referrer;
    private String carrierProduct;
    private String carrierProductVersionName;
    private String deviceResolution;
    private String manufacturer;
    private String deviceModel;
    private String cpu;
    private String ram;
    private String locale;
    private String os;
    private String osVersion;
    private String demoMode;
    private long storage;
    private int utcOffset;
    private int osApiLevel;
    private int carrierProductVersionCode;

    /**
     * Used by fromJson so that no system data is read; every field is then filled from the parsed
     * JSON instead.
     */
    private User() {

    }

    /**
     * All values are read here at construction, so an instance holds a snapshot of the device and
     * app as they were when it was created.
     */
    public User(Context context) {
        super();
        initialize(context);
    }

    /**
     * Get the package info from the android system to fetch the app name and app version
     */
    private PackageInfo fetchPackageInfo(Context context) {
        // Returns null when the package manager cannot find the running package; initialize then
        // leaves the version name null and the version code at 0.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return pInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Initialize all collected data.
     */
    private void initialize(Context context) {

        // The app UUID comes from the Auralytics singleton for this context, so every User built
        // in the same app carries the same value.
        appUuid = Auralytics.getInstance(context).getAppUuid();

        // The install referrer is read from stored preferences under this key rather than asked
        // from the system.
        referrer = Prefs.getStringOrEmpty(context, "com.ironsource.appcloud.analytics.INSTALL_REFERRER");

        PackageInfo pInfo = fetchPackageInfo(context);
        carrierProduct = context.getPackageName();
        if (pInfo != null) {
            carrierProductVersionName = pInfo.versionName;
            carrierProductVersionCode = pInfo.versionCode;
        }

        // Locale is kept in the platform's string form, e.g. en_US, and utcOffset comes from
        // AnalyticsUtils at construction time, so neither follows later changes.
        locale = context.getResources().getConfiguration().locale.toString();
        utcOffset = AnalyticsUtils.getUtcOffset();

        os = "android";
        osVersion = Build.VERSION.RELEASE;
        osApiLevel = Build.VERSION.SDK_INT;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new android.util.DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            // The smaller side is always written first, so portrait and landscape give the same
            // string: 1080 wide by 1920 high gives 1080x1920, and 1920 wide by 1080 high also
            // gives 1080x1920. If there is no window service, deviceResolution stays null.
            if (metrics.heightPixels > metrics.widthPixels) {
                deviceResolution = String.valueOf(metrics.widthPixels) + "x" + String.valueOf(metrics.heightPixels);
            } else {
                deviceResolution = String.valueOf(metrics.heightPixels) + "x" + String.valueOf(metrics.widthPixels);
            }
        }

        manufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;

        cpu = readCpuModel();

        ram = readMemInfo();

        storage = readTotalStorage();

        // isDemoUser exists only from API 25 (N_MR1); on older systems demoMode stays null, while
        // a missing UserManager gives an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            UserManager um = context.getSystemService(UserManager.class);
            demoMode = um != null ? String.valueOf(um.isDemoUser()) : "";
        }

        // The SDK's own identity is stored as properties rather than fields, so it travels in
        // BaseModel's part of the JSON and is read back through getProduct and the version
        // getters; the code is kept as a string and parsed again by getProductVersionCode.
        putProperty("product", "analytics");
        putProperty("product_version_name", "3.1.0.2");
        putProperty("product_version_code", String.valueOf(301002));
    }

    /**
     * Read the Cpu's model, as provided by the android system file: /proc/cpuinfo
     */
    private static String readCpuModel() {
        String cpu = "Unknown CPU";
        File file = new File("/proc/cpuinfo");
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String line;
                // The whole last line that starts with Hardware is kept, label included; if no
                // such line exists, the default text is returned.
                while ((line = br.readLine()) != null) {
                    if (line.startsWith("Hardware")) {
                        cpu = line;
                    }
                }
                br.close();
            } catch (IOException e) {
                AuralyticsLog.e("Failed to get device's CPU model");
            }
        }
        return cpu;
    }

    private String getProduct() {
        return getProperty("product");
    }

    private int getProductVersionCode() {
        // A missing or non-numeric property yields 0, because Integer.parseInt throws
        // NumberFormatException for both null and bad text.
        try {
            return Integer.parseInt(getProperty("product_version_code"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getProductVersionName() {
        return getProperty("product_version_name");
    }

    private static long readTotalStorage() {
        // -1 marks that the size could not be read; any exception, including one from StatFs on an
        // unavailable path, is logged and swallowed.
        long storage = -1;
        try {
            String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs statFs = new StatFs(storagePath);
            storage = statFs.getTotalBytes();
        } catch (Exception e) {
            AuralyticsLog.e("Failed to get device's total external storage");
        }
        return storage;
    }

    private static String readMemInfo() {
        String mem = "Unknown free RAM";
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line of /proc/meminfo is kept, raw and with its label and unit; on an
            // empty file readLine returns null, so ram becomes null.
            String load = reader.readLine();
            reader.close();
            mem = load;
        } catch (IOException e) {
            AuralyticsLog.e("Failed to get device's total RAM", AuralyticsLog.LogScope.USER);
        }
        return mem;
    }

    @Override
    public String toJson() {
        JSONObject json = null;
        try {
            // Starts from BaseModel's JSON so the inherited fields and properties sit next to
            // these keys; the m-prefixed names must match the ones fromJson reads.
            json = new JSONObject(super.toJson());
            json.put("mReferrer", referrer);
            json.put("mCarrierProduct", carrierProduct);
            json.put("mCarrierProductVersionName", carrierProductVersionName);
            json.put("mCarrierProductVersionCode", carrierProductVersionCode);
            json.put("mDeviceResolution", deviceResolution);
            json.put("mManufacturer", manufacturer);
            json.put("mDeviceModel", deviceModel);
            json.put("mCPU", cpu);
            json.put("mRAM", ram);
            json.put("mStorage", storage);
            json.put("mLocale", locale);
            json.put("mUtcOffset", utcOffset);
            json.put("mOS", os);
            json.put("mOSVersion", osVersion);
            json.put("mOSAPILevel", osApiLevel);
            json.put("mDemoMode", demoMode);
            json.put("mAppUuid", appUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Parses a user from a json string.
     *
     * @param json - the json representation of the user
     * @return The parsed user object, or null if the string is empty or invalid
     */
    public static User fromJson(String json) {
        // A null or empty string returns null before any parsing is tried.
        if (json == null || json.isEmpty()) {
            return null;
        }
        User event = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // fillFromJson runs first for the inherited part; the opt getters below return an
            // empty string or 0 for absent keys instead of throwing, so only malformed JSON leads
            // to null.
            event = new User();
            fillFromJson(event, jsonObject);
            event.referrer = jsonObject.optString("mReferrer");
            event.carrierProduct = jsonObject.optString("mCarrierProduct");
            event.carrierProductVersionName = jsonObject.optString("mCarrierProductVersionName");
            event.carrierProductVersionCode = jsonObject.optInt("mCarrierProductVersionCode");
            event.deviceResolution = jsonObject.optString("mDeviceResolution");
            event.manufacturer = jsonObject.optString("mManufacturer");
            event.deviceModel = jsonObject.optString("mDeviceModel");
            event.cpu = jsonObject.optString("mCPU");
            event.ram = jsonObject.optString("mRAM");
            event.storage = jsonObject.optLong("mStorage");
            event.locale = jsonObject.optString("mLocale");
            event.utcOffset = jsonObject.optInt("mUtcOffset");
            event.os = jsonObject.optString("mOS");
            event.osVersion = jsonObject.optString("mOSVersion");
            event.osApiLevel = jsonObject.optInt("mOSAPILevel");
            event.demoMode = jsonObject.optString("mDemoMode");
            event.appUuid = jsonObject.optString("mAppUuid");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return event;

    }

    public String getPackageName() {
        return carrierProduct;
    }

    public int getVersionCode() {
        return carrierProductVersionCode;
    }

    public String getVersionName() {
        return carrierProductVersionName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return deviceModel;
    }

    public String getCpu() {
        return cpu;
    }

    public String getRam() {
        return ram;
    }

    public long getStorage() {
        return storage;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getOsApiLevel() {
        return osApiLevel;
    }

    public String getLocale() {
        return locale;
    }

    public String getResolution() {
        return deviceResolution;
    }

    public String getOs() {
        return os;
    }

    public int getUtcOffset() {
        return utcOffset;
    }

    /**
     * Replace legacy custom dimension keys with new ones for backwards compatibility
     * e.g. cd17 -> user_custom_dimension17
     * Also replace other old short keys with their full names; other keys are kept as they are
     */
    public void normalizeKeys() {
        Map<String, String> newKeys = new HashMap<>();
        for (Map.Entry<String, String> entry : getProperties().entrySet()) {
            String key = entry.getKey();
            // Only keys that are exactly cd followed by digits match, e.g. cd17 becomes
            // user_custom_dimension17; keys such as cdx or xcd1 are copied unchanged.
            if (key.matches("^(cd)([0-9]+)$")) {
                newKeys.put(key.replace("cd", "user_custom_dimension"), entry.getValue());
            } else {
                newKeys.put(key, entry.getValue());
            }
        }
        // Each short key found in the original properties is moved to its full name in the copy,
        // e.g. udid=abc becomes product_device_id=abc with no udid left; if both the short and the
        // full key exist, the short key's value wins.
        putIfPresent(newKeys, "product_device_id", "udid");
        putIfPresent(newKeys, "source", "src");
        putIfPresent(newKeys, "ab_test_user_id", "abt");
        putIfPresent(newKeys, "brand", "b");
        putIfPresent(newKeys, "customer", "c");
        putIfPresent(newKeys, "environment", "e");
        putIfPresent(newKeys, "product", "pr");
        putIfPresent(newKeys, "product_version_name", "prvn");
        putIfPresent(newKeys, "product_version_code", "prvc");
        // The copy is built first and only then swapped into the property map, so the loop above
        // never changes the map it iterates over.
        getProperties().clear();
        getProperties().putAll(newKeys);
    }

    private void putIfPresent(Map<String, String> target, String key, String from) {
        if (getProperties().containsKey(from)) {
            target.put(key, getProperty(from));
            target.remove(from);
        }
    }

    public String getAppUuid3() {
        return appUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof User)) {
            return false;
        }

        User other = (User) o;

        // Every collected field, the SDK properties and the whole property map must match; the
        // product version code goes through getProductVersionCode, so a missing and an invalid
        // code both count as 0.
        return AnalyticsUtils.isEqual(getAppUuid3(), other.getAppUuid3()) &&
                AnalyticsUtils.isEqual(deviceResolution, other.deviceResolution) &&
                AnalyticsUtils.isEqual(manufacturer, other.manufacturer) &&
                AnalyticsUtils.isEqual(deviceModel, other.deviceModel) &&
                AnalyticsUtils.isEqual(cpu, other.cpu) &&
                AnalyticsUtils.isEqual(ram, other.ram) &&
                storage == other.storage &&
                AnalyticsUtils.isEqual(referrer, other.referrer) &&
                AnalyticsUtils.isEqual(carrierProduct, other.carrierProduct) &&
                AnalyticsUtils.isEqual(carrierProductVersionName, other.carrierProductVersionName) &&
                carrierProductVersionCode == other.carrierProductVersionCode &&
                AnalyticsUtils.isEqual(getProduct(), other.getProduct()) &&
                AnalyticsUtils.isEqual(getProductVersionName(), other.getProductVersionName()) &&
                getProductVersionCode() == other.getProductVersionCode() &&
                AnalyticsUtils.isEqual(locale, other.locale) &&
                AnalyticsUtils.isEqual(os, other.os) &&
                AnalyticsUtils.isEqual(osVersion, other.osVersion) &&
                osApiLevel == other.osApiLevel &&
                AnalyticsUtils.isEqual(demoMode, other.demoMode) &&
                getUtcOffset() == other.getUtcOffset() &&
                getProperties().equals(other.getProperties());
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the same values that equals compares and multiplies by 31, so equal
        // users get equal hashes; int overflow just wraps around.
        int hash = (AnalyticsUtils.safeHashCode(getAppUuid3()) +
                AnalyticsUtils.safeHashCode(deviceResolution) +
                AnalyticsUtils.safeHashCode(manufacturer) +
                AnalyticsUtils.safeHashCode(deviceModel) +
                AnalyticsUtils.safeHashCode(cpu) +
                AnalyticsUtils.safeHashCode(ram) +
                ((Long) storage).hashCode() +
                AnalyticsUtils.safeHashCode(referrer) +
                AnalyticsUtils.safeHashCode(carrierProduct) +
                AnalyticsUtils.safeHashCode(carrierProductVersionName) +
                carrierProductVersionCode +
                AnalyticsUtils.safeHashCode(getProduct()) +
                AnalyticsUtils.safeHashCode(getProductVersionName()) +
                getProductVersionCode() +
                AnalyticsUtils.safeHashCode(locale) +
                AnalyticsUtils.safeHashCode(os) +
                AnalyticsUtils.safeHashCode(demoMode) +
                osApiLevel +
                AnalyticsUtils.safeHashCode(osVersion) +
                getUtcOffset()
                +
                getProperties().hashCode())
                * 31;
        return hash;
    }
}
