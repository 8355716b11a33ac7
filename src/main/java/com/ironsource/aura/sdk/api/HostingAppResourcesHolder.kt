/*
 * Keeps one process-wide drawable resource id that callers may reassign; it starts as a bundled
 * drawable.
 */
package com.ironsource.aura.sdk.api

import androidx.annotation.DrawableRes
import com.friedpickle.newsroom.R

object HostingAppResourcesHolder {
    @DrawableRes
    var iconResId: Int = R.drawable.notification_small_icon_check_mark
}
