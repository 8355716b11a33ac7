/*
 * Copies a file into a destination folder and checks its size against an expected size, within a
 * tolerance. copyFile checks the info type and the paths, then checks that the source is non-empty
 * and that its length on disk is within the tolerance of originalFileSize, and that the target
 * differs from the source. Only then does copyFileContents stream the bytes and check the running
 * count again. A target written by a failed copy is deleted, and every failure comes back as a
 * Result with a message.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.abs

internal class MonitoredFileCopier : FileCopier {
    override fun copyFile(info: FileCopier.Info): FileCopier.Result {
        if (info !is Info) {
            return FileCopier.Result(false, "Copying error. Wrong type of copy info")
        }

        val sourcePath = info.sourcePath
        val destinationFolderPath = info.destinationFolderPath
        if (sourcePath.isNullOrEmpty() || destinationFolderPath.isNullOrEmpty()) {
            return FileCopier.Result(false, "Copying error. Check for source/destination paths.")
        }

        val sourceFile = File(sourcePath)
        val sourceName = sourceFile.name
        val sourceRelativePath = sourceFile.path
        // File.length() returns 0 for a missing file, so the zero check below also rejects a
        // source that doesn't exist.
        val sourceFileSize = sourceFile.length()

        if (sourceName.isNullOrEmpty() || sourceRelativePath.isNullOrEmpty() || sourceFileSize == 0L) {
            return FileCopier.Result(false, "Copying error. Source doesn't exist or empty.")
        }

        val sizeDiffInBytes = abs(info.maxDifferenceDeltaInBytes)

        // Example: with original 1000 and tolerance 10, a source of 1008 bytes passes and one of
        // 1011 fails.
        if (abs(sourceFileSize - info.originalFileSize) > sizeDiffInBytes) {
            return FileCopier.Result(
                false,
                "Copying error. File size is different from expected. " +
                        "original file size: ${info.originalFileSize}. " +
                        "file size on disk: $sourceFileSize"
            )
        }

        val destinationPath = File(destinationFolderPath, sourceName).path
        // Paths are compared ignoring case, using the strings as given.
        if (sourceRelativePath.equals(destinationPath, true)) {
            return FileCopier.Result(
                false,
                "Copying error. Invalid copy destination - Source and destination path can't be the same"
            )
        }

        return copyFileContents(
            sourcePath, destinationFolderPath, sourceName, sourceFileSize, sizeDiffInBytes
        )
    }

    private fun copyFileContents(
        sourcePath: String,
        destinationFolderPath: String,
        sourceName: String,
        sourceFileSize: Long,
        sizeDiffInBytes: Long
    ): FileCopier.Result {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        val cacheFilePath = File(destinationFolderPath, sourceName).path
        try {
            inputStream = FileInputStream(sourcePath)
            outputStream = FileOutputStream(cacheFilePath)

            var totalFileSize = 0L
            val buffer = ByteArray(1024)
            var length: Int

            // Copy loop which monitors the file size
            while (true) {
                length = inputStream.read(buffer)
                if (length == -1) {
                    break
                }
                totalFileSize += length
                // Stops before writing the chunk that crosses the upper bound, so an oversized
                // source is never fully copied; e.g. size 1000 and tolerance 10, a first read of
                // 1024 bytes aborts.
                if (totalFileSize > sourceFileSize + sizeDiffInBytes) {
                    return handleSizeMismatch(
                        inputStream,
                        outputStream,
                        cacheFilePath,
                        sourceFileSize
                    )
                }
                outputStream.write(buffer, 0, length)
            }

            // edge case, Check again with sizeDiffInBytes subtracted.
            if (totalFileSize + sizeDiffInBytes < sourceFileSize) {
                // Reached when the source shrank after its length was read; e.g. size 1000 and
                // tolerance 10: 989 bytes read is rejected, 990 passes.
                return handleSizeMismatch(
                    inputStream,
                    outputStream,
                    cacheFilePath,
                    sourceFileSize
                )
            }

            // Success is reported only after flush and close return; if either throws, the catch
            // below deletes the target.
            outputStream.flush()
            closeStreams(inputStream, outputStream)

            return FileCopier.Result(true, "Copying $sourceName Succeeded.")
        } catch (e: Exception) {
            // Each close is wrapped on its own so that one failing close still lets the other run;
            // the target is deleted only if its stream was opened.
            try { outputStream?.close() } catch (ignored: Exception) { }
            try { inputStream?.close() } catch (ignored: Exception) { }
            if (outputStream != null) {
                File(cacheFilePath).delete()
            }
            return FileCopier.Result(false, e.message ?: "")
        }
    }

    private fun handleSizeMismatch(
        inputStream: FileInputStream, outputStream: OutputStream,
        file: String,
        sourceData: Long
    ): FileCopier.Result {
        closeStreams(inputStream, outputStream)
        File(file).delete()

        return FileCopier.Result(
            false,
            "Copying error. File size is different from expected. original file size: $sourceData."
        )
    }

    private fun closeStreams(inputStream: FileInputStream, outputStream: OutputStream) {
        // If the output close throws, the input close is skipped, and the exception reaches the
        // catch in copyFileContents.
        outputStream.close()
        inputStream.close()
    }

    /**
     * With the default tolerance of 0, the source length must equal originalFileSize exactly, both
     * before and during the copy.
     */
    data class Info(
        val sourcePath: String?,
        val destinationFolderPath: String?,
        val originalFileSize: Long,
        val maxDifferenceDeltaInBytes: Long = 0
    ) : FileCopier.Info
}
