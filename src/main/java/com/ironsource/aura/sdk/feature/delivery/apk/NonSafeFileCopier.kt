/*
 * Copies a file into a destination folder by delegating to Utils.copyFile, with no path or size
 * checks of its own. Only IOException becomes a failed Result; other exceptions reach the caller.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import com.ironsource.aura.sdk.utils.Utils
import java.io.File
import java.io.IOException

internal class NonSafeFileCopier : FileCopier {
    override fun copyFile(info: FileCopier.Info): FileCopier.Result {
        if (info !is Info) {
            return FileCopier.Result(false, "Copying error. Wrong type of copy info")
        }
        return try {
            val source = File(info.sourcePath)
            Utils.copyFile(info.sourcePath, info.destinationFolderPath)
            FileCopier.Result(true, "Copying ${source.name} complete.")
        } catch (e: IOException) {
            FileCopier.Result(false, e.message ?: "")
        }
    }

    data class Info(val sourcePath: String?, val destinationFolderPath: String?) : FileCopier.Info
}
