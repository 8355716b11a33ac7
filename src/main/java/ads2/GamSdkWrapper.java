/*
 * Implements the ads initializer contract over the Google Mobile Ads SDK. It keeps the context and
 * privacy settings, hands the settings to callers on request, and starts the SDK with the shared
 * completion listener.
 */
package ads2;

import android.content.Context;

import ads.RestrictedDataStore;

import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.internal.Intrinsics;

public final class GamSdkWrapper implements ads.AdsInitializer {

    public final Context context;
    public final RestrictedDataStore privacySettings;

    public GamSdkWrapper(Context context, RestrictedDataStore privacySettings) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(privacySettings, "privacySettings");
        this.context = context;
        this.privacySettings = privacySettings;
    }

    @Override
    public RestrictedDataStore getRestrictedDataStore() {
        return privacySettings;
    }

    @Override
    public void initialize() {
        // Completion is reported asynchronously to GamInitListener.
        MobileAds.initialize(context, GamInitListener.instance);
    }
}
