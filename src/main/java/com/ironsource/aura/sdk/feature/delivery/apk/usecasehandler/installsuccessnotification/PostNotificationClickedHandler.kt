/*
 * Gets a context once a notification click is consumed; implementations must be Serializable.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.content.Context
import java.io.Serializable

interface PostNotificationClickedHandler : Serializable {
    fun onNotificationClickConsumed(context: Context)
}
