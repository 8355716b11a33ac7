/*
 * Gson type token that captures HostConfig as a reflective Type for building its stored property.
 */
package app.profile.store;

import com.ironsource.aura.profiler.host.HostConfig;

public final class HostConfigTypeToken extends com.google.gson.reflect.TypeToken<HostConfig> {
}
