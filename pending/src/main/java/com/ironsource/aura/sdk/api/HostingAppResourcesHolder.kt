package com.ironsource.aura.sdk.api

import androidx.annotation.DrawableRes
import com.ironsource.aura.sdk.R

object HostingAppResourcesHolder {
    @DrawableRes
    var iconResId: Int = R.drawable.notification_small_icon_check_mark
}
