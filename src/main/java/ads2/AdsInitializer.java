/*
 * Startup step that starts the GAM SDK only when the config lists the "gam" provider. It then
 * marks the icon visible and fires the icon-click preload handler whether or not GAM was started.
 */
package ads2;

import ad.preload.IconClickPreloader;

import aura.config.ConfigProvider;
import aura.config.Initializable;

import logging.Logger;

public final class AdsInitializer implements Initializable {

    public final ConfigProvider config;
    public final ads.AdsInitializer adsSdk;
    public final IconClickPreloader preloadHandler;

    public AdsInitializer(
            ConfigProvider configProvider,
            ads.AdsInitializer adsSDKWrapper,
            IconClickPreloader preloadAdsIconClickTouchPointHandler
    ) {
        this.config = configProvider;
        this.adsSdk = adsSDKWrapper;
        this.preloadHandler = preloadAdsIconClickTouchPointHandler;
    }

    @Override
    public void initialize() {
        if (config.config.getEnabledAdProviders().contains("gam")) {
            Logger.log("Init GAM SDK");
            adsSdk.initialize();
        }
        // This runs even when GAM is disabled; the flag is set first so that onIconClicked already
        // sees the icon as visible.
        preloadHandler.iconVisible = true;
        preloadHandler.onIconClicked();
    }
}
