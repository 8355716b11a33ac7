/*
 * Holds the three host settings that AuraProfilerHost.activate saves: the profile sync frequency,
 * the data collection policies and the remote URL. Builder starts every field from DEFAULT, and
 * each setter silently ignores a rejected value. So build returns the DEFAULT value for any field
 * that was never set or was given rejected input.
 */
package com.ironsource.aura.profiler.host

import com.ironsource.aura.profiler.api.user_profile.UserProfile
import com.ironsource.aura.profiler.common.ProfilerAPI
import java.util.concurrent.TimeUnit

/**
 * Creates [HostConfig] instance.
 *
 * @param syncUserProfileFrequency How often to sync the user profile.
 *
 * @param privacyPolices Data collection policies.
 */
@ProfilerAPI
data class HostConfig(
    val syncUserProfileFrequency: Long,
    val privacyPolices: Map<String, UserProfile.Privacy.DataCollectionPolicy>,
    val profilerRemoteUrl: String
) {

    @ProfilerAPI
    class Builder {
        private var syncUserProfileFrequency = DEFAULT.syncUserProfileFrequency
        private var privacyPolices = DEFAULT.privacyPolices
        private var profilerRemoteUrl = DEFAULT.profilerRemoteUrl

        /** How often to sync profile with the remote source. */
        fun syncUserProfileFrequency(value: Long) = apply {
            // Negative values are dropped and zero is accepted. For example,
            // syncUserProfileFrequency(-5) keeps 86,400,000.
            if (value < 0) return@apply
            syncUserProfileFrequency = value
        }

        fun privacyPolices(value: Map<String, UserProfile.Privacy.DataCollectionPolicy>) = apply {
            // An empty map keeps the current policies and does not clear them. A non-empty map
            // replaces them whole, with no merge.
            if (value.isEmpty()) return@apply
            privacyPolices = value
        }

        fun profilerRemoteUrl(value: String) = apply {
            // A blank value such as "  " leaves the previous URL in place.
            if (value.isBlank()) return@apply
            profilerRemoteUrl = value
        }

        fun build() = HostConfig(syncUserProfileFrequency, privacyPolices, profilerRemoteUrl)
    }

    companion object {
        /**
         * The frequency is TimeUnit.DAYS.toMillis(1), which is 86,400,000 milliseconds, and the
         * policy map starts empty.
         */
        val DEFAULT = HostConfig(
            syncUserProfileFrequency = TimeUnit.DAYS.toMillis(1),
            privacyPolices = emptyMap(),
            profilerRemoteUrl = "https://user-profile.api.example/api/external/v2/updateProfile"
        )
    }
}
