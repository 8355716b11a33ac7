/*
 * Immutable entry tying a name and value string to a Configuration; parameters are non-null by
 * default.
 */
package app.di;

import core.Configuration;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ConfigEntry extends BaseEntry {
    public final Configuration config;
    public final String name;
    public final String value;

    public ConfigEntry(Configuration config, String name, String value) {
        this.config = config;
        this.name = name;
        this.value =  value;
    }
}
