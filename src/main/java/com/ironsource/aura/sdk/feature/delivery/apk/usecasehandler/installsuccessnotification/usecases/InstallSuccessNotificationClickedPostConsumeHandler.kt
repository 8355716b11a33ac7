/*
 * Runs after an install-success notification click has been consumed, deleting the stored
 * with-buttons descriptor for the package given at construction.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.usecases

import android.content.Context

import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessWithButtonsNotificationsDescriptorRepository
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.PostNotificationClickedHandler

/**
 * This logic removes the install success w/buttons descriptor.
 * @param packageName of the needed descriptor.
 */
class InstallSuccessNotificationClickedPostConsumeHandler(private val packageName: String) :
    PostNotificationClickedHandler {

    override fun onNotificationClickConsumed(context: Context) {
        // A new repository is built from the passed context on each call; nothing is cached
        // between clicks.
        InstallSuccessWithButtonsNotificationsDescriptorRepository(context).removeDescriptor(packageName)
    }
}
