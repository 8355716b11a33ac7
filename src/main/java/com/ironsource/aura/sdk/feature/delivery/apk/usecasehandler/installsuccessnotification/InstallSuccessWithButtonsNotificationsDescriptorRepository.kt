/*
 * Saves, reads and deletes WithButtons notification descriptors in a named Datastore, keyed by
 * package name. The restore and dismissal receivers read these descriptors to rebuild or report on
 * a notification.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.content.Context
import com.ironsource.aura.sdk.utils.Datastore

internal class InstallSuccessWithButtonsNotificationsDescriptorRepository(context: Context) {

    private val datastore = Datastore(context,
        INSTALL_SUCCESS_NOTIFICATIONS_DESCRIPTOR_REPO_NAME)

    fun saveDescriptor(packageName: String, installSuccessNotificationDescriptor: InstallSuccessNotificationDescriptor.WithButtons) { datastore.putObject(packageName, installSuccessNotificationDescriptor) }

    /**
     * Returns null when no descriptor is stored for the package.
     */
    fun getDescriptor(packageName: String): InstallSuccessNotificationDescriptor.WithButtons? = datastore.getObject(packageName, InstallSuccessNotificationDescriptor.WithButtons::class.java, null)

    fun removeDescriptor(packageName: String) { datastore.remove(packageName) }
}
