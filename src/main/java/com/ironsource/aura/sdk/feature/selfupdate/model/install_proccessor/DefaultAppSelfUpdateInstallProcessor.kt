/*
 * Installs the self-update APK from the local file path stored in the version data's extras,
 * passing it to the package installer under this app's own package name. Every installer failure
 * ends in clearAndReportFailure, whether it is thrown synchronously as
 * PackageInstallationException or delivered through the listener's fail callback. That method logs
 * the error, deletes the stored file through the file handler and sends a failure report. A
 * successful install triggers no action here.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.install_proccessor

import android.content.Context
import android.util.SparseArray

import com.ironsource.aura.sdk.feature.installer.PackageInstallationException
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionDataExtras
import com.ironsource.aura.sdk.feature.selfupdate.model.file_handler.AppSelfUpdateFileHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppSelfUpdateReporter
import com.ironsource.aura.sdk.log.ALog

class DefaultAppSelfUpdateInstallProcessor(
    private val installer: PackageInstallerApi,
    private val fileHandler: AppSelfUpdateFileHandler,
    private val reporter: AppSelfUpdateReporter,
    private val context: Context
) : AppSelfUpdateInstallProcessor {

    override fun installApk(appVersionData: AppVersionData) {
        val installListener = object : PackageInstallerApi.OnPackageInstalledListener {
            override fun onInstallSuccess(packageName: String) {
            }

            override fun onInstallFail(packageName: String, errorMessage: String?) {
                clearAndReportFailure(
                    appVersionData,
                    "Install failed. Error Message: $errorMessage"
                )
            }
        }

        // A null signature is passed to the installer as an empty string.
        val signatureHash: String = appVersionData.versionSignature ?: ""
        // The APK is installed under this app's own package name, which is also what the failure
        // callback receives.
        val packageName = context.packageName


        try {
            val localFilePath = appVersionData.extras[AppVersionDataExtras.InternalStorageFilePath.key]
            if (localFilePath != null) {
                ALog.INSTANCE.i("Self Update: Trying to install file from internal storage")
                installer.installFile(
                    context,
                    localFilePath,
                    packageName,
                    signatureHash,
                    true,
                    false,
                    installListener
                )
            } else {
                // Without a stored path nothing is installed, and neither the listener nor the
                // failure report runs; only this log line records it.
                ALog.INSTANCE.e("Self Update: internal storage file location is not set")
            }

        } catch (installationException: PackageInstallationException) {
            ALog.INSTANCE.logException(installationException)
            ALog.INSTANCE.e("Self Update: ${installationException.message}")
            // Routing the exception through the listener gives synchronous failures the same
            // cleanup and report as asynchronous ones. A null message becomes the text 'null', as
            // in 'Install failed. Error Message: null'.
            installListener.onInstallFail(packageName, installationException.message)
        }
    }

    // Logs the failure, removes the apk and reports the error
    private fun clearAndReportFailure(appVersionData: AppVersionData, errorMessage: String, reportData: SparseArray<String>? = null) {
        val localFilePath = appVersionData.extras[AppVersionDataExtras.InternalStorageFilePath.key]
        if (localFilePath != null){
            ALog.INSTANCE.e("Self Update: localFilePath:${localFilePath}, errorMessage: $errorMessage")
        }

        ALog.INSTANCE.e("Self Update: error, clear everything. we will retry via the normal flow later. error: $errorMessage")
        // Removal happens before the report, so the file is already gone even if the reporter
        // throws.
        fileHandler.remove(appVersionData, context)
        reporter.reportOnSelfUpdateFailed(errorMessage, reportData)

    }

}
