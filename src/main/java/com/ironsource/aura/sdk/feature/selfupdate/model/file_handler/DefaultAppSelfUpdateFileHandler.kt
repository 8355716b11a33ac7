/*
 * Manages the self-update APK files that sit next to a stored AppVersionData record. The record's
 * extras hold the external file path, the internal file path and the download enqueue id.
 * copyFileToInternalStorage copies the downloaded file into the app's files directory and saves
 * the internal path in the extras. On failure it reports, clears the installation flag, sets the
 * status to failed and saves the record. remove later deletes that internal file and cancels the
 * DownloadManager entry. Internal paths are always rebuilt from the file name alone under
 * context.filesDir, so copying and removal resolve to the same location.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.file_handler

import android.app.DownloadManager
import android.content.Context
import android.util.SparseArray

import com.ironsource.aura.sdk.feature.delivery.FileCopierFactory
import com.ironsource.aura.sdk.feature.delivery.apk.FileCopier
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionDataExtras
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepository
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.Utils

import java.io.File
import java.io.IOException

/**
 * The reporter and selfUpdateApi are used only on the copy-failure path; the repository is used
 * both after a successful copy and on failure.
 */
internal class DefaultAppSelfUpdateFileHandler(private val appSelfUpdateReporter: AppSelfUpdateReporter,
                                      private val appVersionRepository: AppVersionRepository,
                                      private val selfUpdateApi : AppSelfUpdateApiImpl) : AppSelfUpdateFileHandler {

    /**
     * removeInternalApk swallows its own exceptions, so the DownloadManager entry is still
     * cancelled even if the file deletion throws.
     */
    override fun remove(appVersionData: AppVersionData, context: Context) {
        removeInternalApk(appVersionData, context)
        cancelDownloadManagerEntry(appVersionData, context)
    }

    private fun removeInternalApk(appVersionData: AppVersionData, context: Context) {
        ALog.INSTANCE.logMethod()

        try {
            // A missing key means no internal copy was recorded, and nothing is deleted.
            val internalStorageFilePath = appVersionData.extras.get(AppVersionDataExtras.InternalStorageFilePath.key)
            internalStorageFilePath?.let { filePath ->
                val file = getInternalFile(filePath, context)
                // Only the file name of the stored path is used, so "/a/b/app.apk" resolves to
                // filesDir/app.apk.
                val internalStorageApkPath = file.path
                if (File(internalStorageApkPath).exists()) {
                    deleteApkFile(internalStorageApkPath)
                }
            }
        } catch (e: Exception) {
            // Any failure here is logged and not rethrown.
            ALog.INSTANCE.logException(e)
        }
    }

    private fun cancelDownloadManagerEntry(appVersionData: AppVersionData, context: Context) {
        ALog.INSTANCE.logMethod()

        // A missing or non-numeric value, for example "abc", falls back to the default, which the
        // next check treats as having no download to cancel.
        val key = appVersionData.extras.get(AppVersionDataExtras.EnqueueId.key)?.toLongOrNull()
            ?: AppVersionDataExtras.EnqueueId.defaultValue.toLong()
        if (key != AppVersionDataExtras.EnqueueId.defaultValue.toLong()) {
            // If DownloadManager is disabled, the entry is left in place and only a log line is
            // written.
            if (Utils.isDownloadManagerEnabled(context)) {
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                ALog.INSTANCE.i("Self Update: Self Update: removed self update downloaded apk")
                downloadManager.remove(key)
            } else {
                ALog.INSTANCE.i("Self Update: Self Update: couldn't remove self update downloaded apk (DownloadManager is disabled)")
            }
        } else {
            ALog.INSTANCE.logException(IllegalStateException("illegal enqueue id encountered"))
        }
    }

    private fun deleteApkFile(internalStorageApkPath: String) {
        // File.delete reports failure by returning false rather than throwing, so the failure is
        // logged as an IOException instead of being thrown.
        val deleted = File(internalStorageApkPath).delete()
        if (!deleted) {
            ALog.INSTANCE.logException(IOException("Failed deleting apk: $internalStorageApkPath"))
        }
    }

    /**
     * This is the files directory itself; the copier receives it as the destination folder.
     */
    private fun getInternalParentPath(localFilePath: String, context: Context): String? {
        val file = getInternalFile(localFilePath, context)
        return file.parent
    }

    private fun getInternalFile(localFilePath: String, context: Context): File {
        val filesDir = context.filesDir
        // For filesDir "/data/app/files" and localFilePath "/sdcard/x/app.apk", the result is
        // "/data/app/files/app.apk".
        val fullPath = (filesDir.path + File.separator) + File(localFilePath).name
        return File(fullPath)
    }

    override fun copyFileToInternalStorage(appVersionData: AppVersionData, context: Context) {
        ALog.INSTANCE.i("Self Update: Copy apk to internal storage")
        // These entries are sent along with any failure report; the exception message is added to
        // them only in the catch block.
        val dataMap = SparseArray<String>()
        dataMap.put(11, appVersionData.versionUrl)
        dataMap.put(9, appVersionData.versionSignature)

        try {
            val fileCopierFactory = FileCopierFactory()
            // A null validation flag picks the copier that does not validate size.
            val fileCopy = fileCopierFactory.createFileCopier(appVersionData.versionFileCopySizeValidationEnabled ?: false)
            ALog.INSTANCE.i("Self Update: File Copier type: " + fileCopy.javaClass.simpleName + "  selected for self update.")

            val localFilePath = appVersionData.extras.get(AppVersionDataExtras.ExternalStorageFilePath.key)
            // With no external path recorded, nothing is copied or reported, and the record and
            // status are left unchanged.
            localFilePath?.let { originFileUriString ->

                val destinationFolderPath = getInternalParentPath(originFileUriString, context)
                // A null size or max delta is passed as 0.
                val fileCopierInfo = fileCopierFactory.createFileCopierInfo(
                        fileCopy,
                        originFileUriString,
                        destinationFolderPath,
                        appVersionData.versionSize ?: 0,
                        appVersionData.versionFileCopyMaxDifferenceDeltaInBytes ?: 0
                )
                val fileCopyResult = fileCopy.copyFile(fileCopierInfo)

                // Destructures the copy result into its success flag and message.
                val (isSuccess, resultMessage) = fileCopyResult
                if (!isSuccess) {
                    // Report error and clean Version Data
                    val fileCopyError = IllegalArgumentException(resultMessage)
                    ALog.INSTANCE.logException(fileCopyError)
                    ALog.INSTANCE.e(resultMessage)
                    reportCopyFailure(appVersionData, resultMessage, dataMap)
                    // This returns from copyFileToInternalStorage itself, because let takes an
                    // inline lambda, so the record is not updated with an internal path.
                    return
                }

                ALog.INSTANCE.i(resultMessage)

                // This resolves to the same filesDir/name path the copier wrote into, and remove
                // later reads that path from the extras.
                val internalStorageFileUri = getInternalFile(originFileUriString, context)
                appVersionData.extras[AppVersionDataExtras.InternalStorageFilePath.key] = internalStorageFileUri.path
                appVersionRepository.updateAppVersionData(appVersionData)
                ALog.INSTANCE.i("Self Update: App Version Data: $appVersionData")
            }
        } catch (e: Exception) {
            ALog.INSTANCE.logException(e)
            // Exceptions thrown anywhere in the copy, including by the copier, end up here and are
            // reported under a fixed message.
            dataMap.put(15,  e.message)
           reportCopyFailure(appVersionData, "Failed copy file to internal storage", dataMap)
        }

    }

    /**
     * Clears the installation flag so the up-to-date branch of DefaultInitializationEventHandler
     * does not fire for this record, then sets the failed status and saves the record.
     */
    private fun reportCopyFailure(appVersionData: AppVersionData, errorMessage: String,dataMap : SparseArray<String>) {
        val localFilePath = appVersionData.extras.get(AppVersionDataExtras.InternalStorageFilePath.key)
        localFilePath?.let {
            ALog.INSTANCE.w("Self Update:localFilePath:$localFilePath, errorMessage: error")
        }

        ALog.INSTANCE.e("Self Update: error, clear everything. we will retry via the normal flow later. error: $errorMessage")

        appSelfUpdateReporter.reportOnSelfUpdateFailed(errorMessage,dataMap)

        appVersionData.versionInstallationInProgress = false
        selfUpdateApi.updateStatus(SelfUpdateStatus.VERSION_UPDATE_FAILED)
        appVersionRepository.updateAppVersionData(appVersionData)
        ALog.INSTANCE.i("Self Update: App Version Data: $appVersionData")
    }
}
