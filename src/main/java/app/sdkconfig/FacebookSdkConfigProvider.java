package app.sdkconfig;

import com.ironsource.aura.news.facebook_sdk.KronosFacebookSdkConfig;

/** Holds the Facebook SDK settings that FacebookConfigUpdater sets at start. */
public final class FacebookSdkConfigProvider {
    public KronosFacebookSdkConfig sdkConfig;
}
