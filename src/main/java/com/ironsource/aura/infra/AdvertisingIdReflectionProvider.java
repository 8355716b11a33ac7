/*
 * Reads the Google advertising ID and its limit-ad-tracking flag through reflection, so the Play
 * Services ads and availability classes are looked up by name at run time. fetchGaidInfo first
 * asks GoogleApiAvailabilityLight for a status and only builds a GaidInfo when that status is 0;
 * otherwise it returns null. Each getter fetches its own Info object through getAdvertisingIdInfo,
 * so one fetch makes two such calls. Every reflective step catches any exception, logs a warning
 * and falls back to null for the ID or false for the flag.
 */
package com.ironsource.aura.infra;

import android.content.Context;

import java.lang.reflect.Method;

class AdvertisingIdReflectionProvider {

    private final Context appContext;

    public AdvertisingIdReflectionProvider(Context context) {
        // Keeps the application context instead of the one passed in, so an Activity handed to the
        // constructor is not held for the provider's lifetime.
        this.appContext = context.getApplicationContext();
    }

    private String getAdvertisingId() {
        String advertisingId;
        try {
            Class areClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            Method isDisabledMethod = areClass.getMethod("getId");
            Object gmsAdvertisingIdInfo = getAdvertisingIdInfo();
            // If getAdvertisingIdInfo returned null, invoking the instance method on a null target
            // throws, which lands in the catch and yields a null ID.
            advertisingId = (String) isDisabledMethod.invoke(gmsAdvertisingIdInfo);
        } catch (Exception e) {
            advertisingId = null;
            ILog.w("Could not call getId on com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
        }
        return advertisingId;
    }

    private Object getAdvertisingIdInfo() {
        Object gmsAdvertisingIdInfo;
        try {
            Class clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method advertisingIdInfoMethod = clazz.getMethod("getAdvertisingIdInfo", Context.class);
            // getAdvertisingIdInfo is static, so the receiver is null and the context is the only
            // argument.
            gmsAdvertisingIdInfo = advertisingIdInfoMethod.invoke(null, appContext);
        } catch (Exception e) {
            gmsAdvertisingIdInfo = null;
            ILog.w("Could not call getAdvertisingIdInfo on com.google.android.gms.ads.identifier.AdvertisingIdClient");
        }
        return gmsAdvertisingIdInfo;
    }

    private boolean isLimitAdTrackingEnabled() {
        boolean isLimitAdTrackingEnabled;
        try {
            Class clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            Method isDisabledMethod = clazz.getMethod("isLimitAdTrackingEnabled");
            Object gmsAdvertisingIdInfo = getAdvertisingIdInfo();
            // The boxed Boolean result is unboxed here; any failure, including a null Info object,
            // makes the flag false rather than true.
            isLimitAdTrackingEnabled = (boolean) isDisabledMethod.invoke(gmsAdvertisingIdInfo);
        } catch (Exception e) {
            isLimitAdTrackingEnabled = false;
            ILog.w("Could not call isLimitAdTrackingEnabled on com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
        }
        return isLimitAdTrackingEnabled;
    }

    public GaidInfo fetchGaidInfo() {
        GaidInfo gaidInfo = null;
        if (isPlayServicesAvailable(appContext)) {
            // The ID may still be null when availability passed but the later lookup failed, so
            // the GaidInfo can carry a null ID.
            gaidInfo = new GaidInfo(getAdvertisingId(), isLimitAdTrackingEnabled());
        }
        return gaidInfo;
    }

    private boolean isPlayServicesAvailable(Context context) {
        boolean isPlayServicesAvailable = false;
        try {
            Class playServicesClass = Class.forName("com.google.android.gms.common.GoogleApiAvailabilityLight");
            int connectionStatusCode = playServicesClass.getField("GOOGLE_PLAY_SERVICES_VERSION_CODE").getInt(null);
            Method checkGooglePlayServicesMethod = playServicesClass.getMethod("isGooglePlayServicesAvailable", Context.class);
            int status = ((int) (checkGooglePlayServicesMethod.invoke(null, context)));
            // Only status 0 counts as available; any other status, or a missing class, field or
            // method, leaves the result false.
            if (status == 0) {
                isPlayServicesAvailable = true;
            }
        } catch (Exception e) {
            // Play services missing or unreachable: treated as unavailable
        }
        return isPlayServicesAvailable;
    }

}
