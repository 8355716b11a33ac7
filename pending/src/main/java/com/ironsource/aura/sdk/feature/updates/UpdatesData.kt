package com.ironsource.aura.sdk.feature.updates

import u9.b_2

data class UpdatesData(
    @field:b_2("apps") val availableUpdatesList: List<AvailableUpdateDto>?
)
