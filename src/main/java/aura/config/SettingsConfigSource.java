/*
 * Adapts the Aura SettingsApi to the Kronos ConfigSource interface. Each typed getter wraps the
 * key in the matching setting descriptor and returns whatever SettingsApi.get yields for it. The
 * put methods only check the key and store nothing, so every value comes from the settings the SDK
 * holds.
 */
package aura.config;

import com.ironsource.aura.kronos.source.ConfigSource;
import com.ironsource.aura.sdk.feature.settings.SettingsApi;
import com.ironsource.aura.sdk.feature.settings.model.BetterBooleanSetting;
import com.ironsource.aura.sdk.feature.settings.model.BetterFloatSetting;
import com.ironsource.aura.sdk.feature.settings.model.BetterIntegerSetting;
import com.ironsource.aura.sdk.feature.settings.model.BetterLongSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringSetSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringSetting;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsConfigSource implements ConfigSource {
    public final SettingsApi settingsApi;

    public SettingsConfigSource(SettingsApi settingsApi) {
        Intrinsics.checkNotNullParameter(settingsApi, "settingsApi");
        this.settingsApi = settingsApi;
    }

    @Override
    public Object getAny(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.settingsApi.get(new StringSetSetting(key, null));
    }

    @Override
    public Boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.settingsApi.get(new BetterBooleanSetting(key));
    }

    @Override
    public Float getFloat(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.settingsApi.get(new BetterFloatSetting(key));
    }

    @Override
    public Integer getInteger(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.settingsApi.get(new BetterIntegerSetting(key));
    }

    @Override
    public Long getLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.settingsApi.get(new BetterLongSetting(key));
    }

    @Override
    public String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.settingsApi.get(new StringSetting(key, null));
    }

    @Override
    public Set<String> getStringSet(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.settingsApi.get(new StringSetSetting(key, null));
    }

    // Writes are ignored; this source is read-only.
    @Override
    public void putAny(String key, Object value) {
        // The key is still checked, so a null key throws even though nothing is written.
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void putFloat(String key, Float value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void putInteger(String key, Integer value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void putLong(String key, Long value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    /**
     * The value argument is never checked or used, so a null value is accepted without effect.
     */
    @Override
    public void putStringSet(String key, Set<String> set) {
        Intrinsics.checkNotNullParameter(key, "key");
    }
}
