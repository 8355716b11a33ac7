/*
 * Starts the self-update APK download through the system DownloadManager when the downloads
 * provider package is enabled, and otherwise only reports that it is disabled. The request uses
 * the version URL, a hidden notification and the metered-network setting from the data. The
 * returned enqueue id is stored in the data extras and saved, and the download-complete handler
 * later reads it from there.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.events.download_request_event

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionDataExtras
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepository
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.Utils

import java.net.URLDecoder

internal class DefaultDownloadRequestEventHandler constructor(
        private val context: Context,
        private val appSelfUpdateReporter: AppSelfUpdateReporter,
        private val appVersionRepository: AppVersionRepository
) : DownloadRequestEventHandler {

    override fun onClientRequestDownload(appVersionData: AppVersionData) {
        ALog.INSTANCE.logMethod()

        val isDownloadManagerEnabled = Utils.isPackageEnabled(context, "com.android.providers.downloads")
        ALog.INSTANCE.i("Self Update: isDownloadManagerEnabled = $isDownloadManagerEnabled")

        if (isDownloadManagerEnabled) {
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // DownloadManager.Request throws on a URL it rejects, such as one without an http or
            // https scheme. The exception is logged and the method returns with nothing enqueued,
            // reported or saved.
            val request: DownloadManager.Request = try {
                val uri: Uri = Uri.parse(appVersionData.versionUrl)
                val request = DownloadManager.Request(uri)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Example: the encoded path /files/my%20app.apk decodes to /files/my app.apk,
                    // and the text after the last slash, my app.apk, becomes the file name in the
                    // root of the app's external files directory (null type). Before API 24 no
                    // destination is set and DownloadManager chooses the location.
                    val nameForLocalFile = URLDecoder.decode(uri.encodedPath ?: appVersionData.versionUrl)
                    request.setDestinationInExternalFilesDir(context, null, nameForLocalFile.substring(nameForLocalFile.lastIndexOf("/") + 1))
                }
                request
            } catch (e: Exception) {
                ALog.INSTANCE.logException(e)
                ALog.INSTANCE.i(e.message)
                return
            }

            ALog.INSTANCE.i("Self Update: setting self update request allowed over metered network to = ${appVersionData.allowedOverMobileData}")
            // A null setting counts as not allowed, so the download waits for an unmetered
            // network.
            request.setAllowedOverMetered(appVersionData.allowedOverMobileData ?: false)

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)

            val enqueueId = dm.enqueue(request)
            ALog.INSTANCE.i("Self Update: saving enqueue id $enqueueId in prefs")
            // The id is saved as text, and the completion handler parses it back with
            // toLongOrNull.
            appVersionData.extras[AppVersionDataExtras.EnqueueId.key] = enqueueId.toString()
            appVersionRepository.updateAppVersionData(appVersionData)
            ALog.INSTANCE.i("Self Update: App Version Data: $appVersionData")
        } else {
            appSelfUpdateReporter.reportDownloadManagerDisabled(2.toString())
        }
    }
}
