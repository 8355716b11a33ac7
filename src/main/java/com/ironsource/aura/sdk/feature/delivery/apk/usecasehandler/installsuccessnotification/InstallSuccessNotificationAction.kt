/*
 * The two actions a notification click can trigger, each with a numeric id.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

enum class InstallSuccessNotificationAction(val id: Int) {
    Launch(0),
    AppInfo(1)
}
