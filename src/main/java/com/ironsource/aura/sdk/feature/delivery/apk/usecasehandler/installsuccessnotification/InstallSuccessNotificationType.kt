/*
 * Lists the kinds of install-success notification, each with an integer id stored on delivery
 * items.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

enum class InstallSuccessNotificationType(val id: Int) {
    NoButtonsLaunchApp(0),
    WithButtons(1);

    companion object {
        @JvmStatic
        fun fromId(id: Int): InstallSuccessNotificationType {
            // Throws when no type has that id.
            return InstallSuccessNotificationType.values().first { it.id == id }
        }
    }
}
