package app.profile.store;

import com.ironsource.aura.profiler.host.HostConfig;

public final class HostConfigTypeToken extends x9.a_2<HostConfig> {
}
