/*
 * Contract for installing the self-update APK described by an AppVersionData.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.install_proccessor

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData

interface AppSelfUpdateInstallProcessor {
    fun installApk(appVersionData: AppVersionData)
}
