/*
 * Handles the end of a self-update APK download. It finds the finished download through the
 * enqueue id stored in the version data extras and asks the system DownloadManager for its status
 * and local file. On success it records that path, copies the file to internal storage, verifies
 * its signature and hands the file to the install processor. The single AppVersionData object is
 * changed along the way and saved through the repository after each change. Failures of the
 * download path and of verification go through onSelfUpdateFailed, which removes the files, marks
 * the update failed and saves the cleared state.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.events.download_complete_event

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.SparseArray

import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionDataExtras
import com.ironsource.aura.sdk.feature.selfupdate.model.file_handler.AppSelfUpdateFileHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.install_proccessor.AppSelfUpdateInstallProcessor
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepository
import com.ironsource.aura.sdk.log.ALog

import java.io.File

internal class DefaultDownloadCompleteEventHandler constructor(
        private val context: Context,
        //repositories
        private val appVersionRepository: AppVersionRepository,
        //apis
        private val packageInstallerApi: PackageInstallerApi,
        //classes
        private val appSelfUpdateReporter: AppSelfUpdateReporter,
        private val appSelfUpdateInstallProcessor: AppSelfUpdateInstallProcessor,
        private val appSelfUpdateFileHandler: AppSelfUpdateFileHandler,
        //parameters
        private val selfUpdateVerifyPublicKey: String?,
        //impl
        private val selfUpdateApi: AppSelfUpdateApiImpl
) : DownloadCompleteEventHandler {

    /**
     * Returns null when no id is stored, the query has no row, the status is not successful or the
     * location column is empty. Each of these cases except the empty cursor also sends its own
     * report.
     */
    private fun getDownloadedFilePath(data: AppVersionData): String? {
        ALog.INSTANCE.logMethod()

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // A missing or non-numeric stored id falls back to the default, which the check below
        // treats as meaning that no download was enqueued.
        val enqueueId = data.extras[AppVersionDataExtras.EnqueueId.key]?.toLongOrNull() ?: AppVersionDataExtras.EnqueueId.defaultValue.toLong()
        ALog.INSTANCE.i("Self Update: loaded enqueue id $enqueueId from prefs")

        var localPath: String? = null

        if (enqueueId != AppVersionDataExtras.EnqueueId.defaultValue.toLong()) {
            val query = DownloadManager.Query().apply { setFilterById(enqueueId) }
            val cursor = downloadManager.query(query)

            // An empty cursor, for example when the download entry no longer exists, reports
            // nothing and leaves the result null.
            if (cursor.moveToFirst()) {
                val status: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    appSelfUpdateReporter.reportDownloadSuccess()

                    // COLUMN_LOCAL_FILENAME is deprecated from API 24, so on those versions the
                    // local URI is read instead. Both forms go through Uri.parse below.
                    val localFile: String? = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        else -> cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))
                    }

                    if (localFile.isNullOrEmpty().not()) {
                        val uri = Uri.parse(localFile)
                        val file = File(uri.path!!)
                        localPath = file.path
                        ALog.INSTANCE.i("Self Update: Download successful. localPath:$localPath")
                    } else {
                        appSelfUpdateReporter.reportDownloadedFileLocationNotAvailable()
                    }
                } else if (DownloadManager.STATUS_FAILED == status) {
                    val colIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                    // The reason falls back to -1 when the column is absent.
                    val reason = if (colIndex != -1) cursor.getInt(colIndex) else -1
                    appSelfUpdateReporter.reportDownloadFailed(reason)
                } else {
                    appSelfUpdateReporter.reportDownloadFailedUnexpectedStatus(status)
                }
            }
            cursor.close()

        } else {
            appSelfUpdateReporter.reportEnqueueIdNotFound()
        }

        return localPath
    }

    private fun verifyAndInstall(data: AppVersionData) {
        // The internal-storage path is read from the extras only after this copy, so the copy has
        // to come first.
        appSelfUpdateFileHandler.copyFileToInternalStorage(data, context)
        val internalStoragePath = data.extras[AppVersionDataExtras.InternalStorageFilePath.key]
        if (internalStoragePath != null) {

            ALog.INSTANCE.i("Self Update: externalStoragePath:${data.extras[AppVersionDataExtras.ExternalStorageFilePath.key]}")
            ALog.INSTANCE.i("Self Update: internalStoragePath:${data.extras[AppVersionDataExtras.InternalStorageFilePath.key]}")

            ALog.INSTANCE.i("Self Update: try to verify signature of self update apk")
            try {
                // verifySignature signals a bad signature by throwing, and installApk runs only if
                // it returns. An exception from either call takes the failure path below.
                packageInstallerApi.verifySignature(internalStoragePath, data.versionSignature, selfUpdateVerifyPublicKey)
                appSelfUpdateInstallProcessor.installApk(data)
            } catch (e: Exception) {
                ALog.INSTANCE.i("Self Update: self update apk's signature could not be verified")
                ALog.INSTANCE.logException(e)
                // Self Update failed because signature verification failed
                // report properties: 11 = version url, 9 = version signature
                val additionalProperties = SparseArray<String>().apply {
                    put(11, data.versionUrl)
                    put(9, data.versionSignature)
                }
                // The exception's simple class name becomes the reported error message.
                onSelfUpdateFailed(data, e::class.java.simpleName, additionalProperties)
            }
        } else {
            // Without an internal path nothing is verified, installed or reported as failed, and
            // the status is left unchanged.
            ALog.INSTANCE.logException(RuntimeException("Self Update: Self update internal storage path is inaccessibly"))
        }
    }

    /**
     * A non-empty path leads to verification and install; a null or empty one leads to the failure
     * path.
     */
    override fun onDownloadCompleted(appVersionData: AppVersionData) {
        ALog.INSTANCE.logMethod()

        val localPath = getDownloadedFilePath(appVersionData)
        if (!localPath.isNullOrEmpty()) {
            // The path is written into the same object that verifyAndInstall receives, and that
            // object is saved so the stored data matches it.
            appVersionData.extras[AppVersionDataExtras.ExternalStorageFilePath.key] = localPath
            appVersionRepository.updateAppVersionData(appVersionData)

            ALog.INSTANCE.i("Self Update: App Version Data: $appVersionData")

            verifyAndInstall(appVersionData)

        } else {
            onSelfUpdateFailed(appVersionData, "local path is empty or null")
        }
    }

    /**
     * Cleans up after a failure. The files are removed, the failure is reported, and the
     * in-progress flag is cleared and the status set before the data is saved, so the saved copy
     * carries the cleared flag.
     */
    private fun onSelfUpdateFailed(data: AppVersionData, errorMessage: String, additionalProperties: SparseArray<String>? = null) {
        val localFilePath = data.extras[AppVersionDataExtras.InternalStorageFilePath.key]
        if (localFilePath != null) {
            ALog.INSTANCE.w("Self Update:localFilePath:$localFilePath, errorMessage: error")
        }
        ALog.INSTANCE.e("Self Update: error, clear everything. we will retry via the normal flow later. error: $errorMessage")
        appSelfUpdateFileHandler.remove(data, context)
        appSelfUpdateReporter.reportOnSelfUpdateFailed(errorMessage, additionalProperties)
        data.versionInstallationInProgress = false
        selfUpdateApi.updateStatus(SelfUpdateStatus.VERSION_UPDATE_FAILED)
        appVersionRepository.updateAppVersionData(data)
    }
}
