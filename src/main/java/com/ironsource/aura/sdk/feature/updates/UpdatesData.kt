/*
 * Response payload whose "apps" list may be absent, which then yields no updates.
 */
package com.ironsource.aura.sdk.feature.updates

import com.google.gson.annotations.SerializedName

data class UpdatesData(
    @field:SerializedName("apps") val availableUpdatesList: List<AvailableUpdateDto>?
)
