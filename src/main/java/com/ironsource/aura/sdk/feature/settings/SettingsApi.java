package com.ironsource.aura.sdk.feature.settings;

import com.ironsource.aura.sdk.feature.settings.model.AbstractSetting;

public interface SettingsApi {

    public void cancel();

    public void clear();

    public <T> T get(final AbstractSetting<T> setting);

    /**
     * Gets the time of the last response from the server
     * @return timestamp in milliseconds
     */
    public long getLastResponseServerTime();

    public boolean isLoaded();

    /**
     * Loading of the settings from the server.
     * @param listener a listener that can be used to get events regarding the succession, or failure, to load settings.
     */
    public void load(OnLoadSettingsListener listener);

    /**
     * Loading of the settings from the server synchronously.
     */
    public void loadSync();

    /**
     * Put a local override of a setting.
     * The set value will be returned on {@link #get} calls instead of the remote value.
     * @param setting the setting to override
     * @param value local overriding value
     */
    public <T> void put(final AbstractSetting<T> setting, final T value);

    public void setSoftTtl(long softTtl);

    public void setTtl(long ttl);

    public void setUpdateInMemoryCacheFromServerOnlyOnce(boolean updateInMemoryCacheFromServerOnlyOnce);
}
