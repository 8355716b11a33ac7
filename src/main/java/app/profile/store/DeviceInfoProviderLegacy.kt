package app.profile.store

import com.ironsource.aura.profiler.api.user_profile.UserProfile

// What the profiler host asks of the device for the user profile
internal interface DeviceInfoProviderLegacy {
    fun getDevice(): UserProfile.Device
}
