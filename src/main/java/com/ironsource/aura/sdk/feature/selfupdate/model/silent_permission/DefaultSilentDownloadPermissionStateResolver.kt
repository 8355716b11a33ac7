/*
 * Reports whether the app holds the DOWNLOAD_WITHOUT_NOTIFICATION permission, mapping the check to
 * the Granted or NotGranted state.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission

import android.content.Context

import com.ironsource.aura.sdk.utils.Utils

class DefaultSilentDownloadPermissionStateResolver(private val context : Context) : SilentDownloadPermissionStateResolver {

    /**
     * NotNeeded is never returned here, and the permission is checked again on every call.
     */
    override fun resolve() : SilentDownloadPermissionState =
        if (Utils.isPermissionGranted(context, "android.permission.DOWNLOAD_WITHOUT_NOTIFICATION")) { SilentDownloadPermissionState.Granted }
        else { SilentDownloadPermissionState.NotGranted }
}
