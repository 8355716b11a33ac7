/*
 * Finds which app installed a given package. On Android R and later it asks for install-source
 * info first, and if that package is not found it falls back to the older installer-name lookup.
 */
package com.ironsource.aura.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

class InstallerPackageNameResolver (private val context: Context) {
    fun resolve(installedAppPackageName: String): String? {
        with(context.packageManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    return getInstallSourceInfo(installedAppPackageName).installingPackageName
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package is only logged here, and control then falls through to the
                    // legacy call below.
                    Log.e("InstalerPackageResolver", e.message ?: "no error message")
                }
            }
            return getInstallerPackageName(installedAppPackageName)
        }
    }
}
