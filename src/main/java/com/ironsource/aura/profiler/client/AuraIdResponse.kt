/*
 * Pairs the loaded user identity with the lookup path the client returns alongside it.
 */
package com.ironsource.aura.profiler.client

import com.ironsource.aura.profiler.api.user_profile.UserProfile
import com.ironsource.aura.profiler.common.ProfilerAPI

@ProfilerAPI
data class AuraIdResponse(
    val identity: UserProfile.Identity,
    val lookupPath: List<String>
)
