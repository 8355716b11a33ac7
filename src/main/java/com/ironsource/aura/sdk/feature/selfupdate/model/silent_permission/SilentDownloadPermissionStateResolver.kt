/*
 * Produces a SilentDownloadPermissionState so that the permission check can be swapped out.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission

interface SilentDownloadPermissionStateResolver {
    fun resolve() : SilentDownloadPermissionState
}
