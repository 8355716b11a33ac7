/*
 * Holds the current Config, built from the Android context; FeedWeatherSettings replaces it after
 * settings load.
 */
package aura.config;

import android.content.Context;

import com.ironsource.aura.news.aura_sdk.Config;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigProvider {
    public Config config;

    public ConfigProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.config = new Config(context);
    }
}
