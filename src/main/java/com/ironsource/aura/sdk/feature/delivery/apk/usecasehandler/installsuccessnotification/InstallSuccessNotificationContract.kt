/*
 * Extra keys and an action string shared by the code that builds notification intents and the code
 * that reads them.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

class InstallSuccessNotificationContract {
    companion object {
        const val EXTRA_PACKAGE_NAME = "InstallSuccessNotification.EXTRA_PACKAGE_NAME"
        const val EXTRA_ORIGIN = "InstallSuccessNotification.EXTRA_ORIGIN"
        const val INSTALL_SUCCESS_NOTIFICATION_SHOW_APP_INFO_ACTION = "InstallSuccessNotification.SHOW_APP_INFO"
    }
}
