/*
 * Picks a file copier by whether downloaded-file validation is on, then builds the matching Info.
 * A monitored copier gets the file size and the byte limit; any other copier gets only the source
 * and destination paths.
 */
package com.ironsource.aura.sdk.feature.delivery

import com.ironsource.aura.sdk.feature.delivery.apk.FileCopier
import com.ironsource.aura.sdk.feature.delivery.apk.MonitoredFileCopier
import com.ironsource.aura.sdk.feature.delivery.apk.NonSafeFileCopier

class FileCopierFactory {

    fun createFileCopier(downloadedFileValidationEnabled: Boolean): FileCopier {
        return if (downloadedFileValidationEnabled) {
            MonitoredFileCopier()
        } else {
            NonSafeFileCopier()
        }
    }

    fun createFileCopierInfo(fileCopier: FileCopier, sourcePath: String?,
            destinationFolderPath: String?, originalFileSize: Long,
            bytesAcceptanceLimiter: Long): FileCopier.Info {
        // Chosen by the copier's runtime type; for non-monitored copiers the size arguments are
        // ignored.
        return if (fileCopier is MonitoredFileCopier) {
            MonitoredFileCopier.Info(sourcePath, destinationFolderPath, originalFileSize,
                    bytesAcceptanceLimiter)
        } else {
            NonSafeFileCopier.Info(sourcePath, destinationFolderPath)
        }
    }
}
