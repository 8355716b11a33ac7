package com.ironsource.aura.sdk.feature.offers;

import android.content.Context;

import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.utils.Utils;

public class InstalledAppsFilter implements OffersFilter {

    private boolean expectInstalled;  // when 'true' the filter will remove all NOT installed apps
    // when 'false' the filter will remove ALL installed apps

    public static final String REASON_APPS_ALREADY_INSTALLED = "apps already installed";

    private Context context;

    /**
     * @param expectInstalled the desired 'installed' property of the apps this filter should pass (=fail otherwise)
     */
    public InstalledAppsFilter(Context context, boolean expectInstalled) {
        this.context = context.getApplicationContext();
        this.expectInstalled = expectInstalled;
    }

    private boolean isNotExcludable(AppData appData) {
        String notExcludable = null;
        if (appData.getProperties() != null) {
            notExcludable = (String) appData.getProperties().get("notExcludable");
        }
        return (notExcludable != null) && Boolean.valueOf(notExcludable);
    }

    @Override
    public boolean accept(AppData appData) {
        if (expectInstalled && isNotExcludable(appData)) {
            return true;
        }
        return Utils.isAppInstalled(context, appData.getPackageName()) != expectInstalled;
    }

    @Override
    public String getReason() {
        return REASON_APPS_ALREADY_INSTALLED;
    }
}
