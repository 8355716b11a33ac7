/*
 * Callback contract for handling a click on a delivery notification. It is Serializable, so an
 * implementation can be stored or passed where serialization is required.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import android.content.Context
import android.content.Intent
import java.io.Serializable

interface DeliveryNotificationClickedReporter : Serializable {

    fun onNotificationClicked(context: Context, intent: Intent)
}
