package com.ironsource.aura.profiler.host

import com.ironsource.aura.profiler.common.ProfilerAPI

/**
 * [auraInstalledApps] - Default: empty list
 */
@ProfilerAPI
data class EventSyncConfig(
    val auraInstalledApps: List<String> = emptyList()
)
