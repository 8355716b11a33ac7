package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import java.io.Serializable

sealed class InstallSuccessNotificationDescriptor : Serializable {
    /**
     * No buttons, launch app on notification click
     */
    object NoButtonsLaunchApp : InstallSuccessNotificationDescriptor()

    /**
     *
     * @param launchText button text to display in the notification
     * @param customText button text to display in the notification
     * @param customComponentName the custom component to call in case custom button is clicked
     * @param surviveReboot the custom component should be launched even if there's been a reboot
     * @param notificationAction indicates what action to trigger when the notification is clicked
     * @param intentCustomAction the custom action to add the custom intent called in case custom button is clicked
     */
    class WithButtons(
        val launchText: String?,
        val customText: String?,
        val customComponentName: String,
        @JvmField val surviveReboot: Boolean,
        val notificationAction: InstallSuccessNotificationAction,
        val intentCustomAction: String
    ) : InstallSuccessNotificationDescriptor()

    companion object {
        fun resolveNotificationType(descriptor: InstallSuccessNotificationDescriptor?): InstallSuccessNotificationType =
            when (descriptor) {
                null, NoButtonsLaunchApp -> InstallSuccessNotificationType.NoButtonsLaunchApp
                is WithButtons -> InstallSuccessNotificationType.WithButtons
            }

        fun resolveNotificationAction(descriptor: InstallSuccessNotificationDescriptor?): InstallSuccessNotificationAction {
            return if (descriptor is WithButtons && InstallSuccessNotificationAction.AppInfo == descriptor.notificationAction) {
                InstallSuccessNotificationAction.AppInfo
            } else {
                InstallSuccessNotificationAction.Launch
            }
        }
    }
}
