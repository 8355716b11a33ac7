/*
 * Callback invoked with the version data once a self-update download finishes.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.events.download_complete_event

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData

interface DownloadCompleteEventHandler {
    fun onDownloadCompleted(appVersionData: AppVersionData)
}
