/*
 * Single-method contract through which a new host configuration is written.
 */
package app.profile.store;

import com.ironsource.aura.profiler.host.HostConfig;

public interface HostConfigWriter {
    void setConfig(HostConfig hostConfig);
}
