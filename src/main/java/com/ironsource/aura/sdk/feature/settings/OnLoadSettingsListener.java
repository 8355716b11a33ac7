package com.ironsource.aura.sdk.feature.settings;

/**
 * An interface for getting feedback on the progress of fetching settings via {@link Settings#load(OnLoadSettingsListener)}.
 */

public interface OnLoadSettingsListener {

    /**
     * Called when loading of settings completed successfully - new settings are available.
     * @param isLoadedFromCache true if this request was loaded from cache, false otherwise.
     */
    public void onSettingsLoaded(boolean isLoadedFromCache, boolean fresh);

    /**
     * Called when loading of settings failed - settings are not up to date.
     */
    public void onSettingsLoadFailed(Exception e);

}
