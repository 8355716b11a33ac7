/*
 * Contract for starting a self-update download from the given version data.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.events.download_request_event

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData

internal interface DownloadRequestEventHandler {
    fun onClientRequestDownload(appVersionData: AppVersionData)
}
