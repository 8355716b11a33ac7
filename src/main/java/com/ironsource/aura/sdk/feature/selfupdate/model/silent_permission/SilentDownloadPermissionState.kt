/*
 * Lists the three outcomes a silent-download permission check can report, including NotNeeded.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission

enum class SilentDownloadPermissionState {
    NotNeeded,
    Granted,
    NotGranted
}
