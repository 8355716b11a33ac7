/*
 * Supplies a new Kronos Facebook SDK config to the shared config provider during app
 * initialization. The provider instance is injected and kept for that one write.
 */
package app.facebook;

import com.ironsource.aura.news.facebook_sdk.KronosFacebookSdkConfig;

import aura.config.Initializable;

import app.sdkconfig.FacebookSdkConfigProvider;

public final class FacebookConfigUpdater implements Initializable {

    public final FacebookSdkConfigProvider configProvider;

    public FacebookConfigUpdater(FacebookSdkConfigProvider facebookSdkConfigProvider) {
        this.configProvider = facebookSdkConfigProvider;
    }

    @Override
    public void initialize() {
        // Each call replaces whatever config the provider held before, so a repeated initialize
        // discards the earlier instance.
        configProvider.sdkConfig = new KronosFacebookSdkConfig();
    }
}
