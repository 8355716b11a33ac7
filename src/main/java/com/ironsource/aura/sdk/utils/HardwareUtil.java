/*
 * Reads device hardware details from storage statistics of the external storage directory and from
 * the Linux /proc files for CPU and memory. The storage methods return byte counts, or
 * NO_AVAILABLE_VALUE when the size query throws. The /proc readers return a raw text line, or an
 * empty string when the file is missing, has no match or cannot be read. Errors are logged instead
 * of thrown.
 */
package com.ironsource.aura.sdk.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import com.ironsource.aura.sdk.log.ALog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A utility class responsible for getting various hardware details.
 */
public class HardwareUtil {

    /**
     * Sentinel returned by the storage methods on failure, told apart from real sizes because a
     * real size is never negative.
     */
    public static final long NO_AVAILABLE_VALUE = -1;

    /**
     * Get available external storage size in bytes.
     *
     * @return bytes representing the available external storage.
     */
    @SuppressLint("NewApi")
    public static long getAvailableStorage() {
        File path = Environment.getExternalStorageDirectory();
        // StatFs is built outside the try, so an exception from its constructor reaches the caller
        // instead of returning the sentinel.
        StatFs statFs = new StatFs(path.getAbsolutePath());

        long bytesAvailable = NO_AVAILABLE_VALUE;
        try {
            // Free block count times block size: 1000 blocks of 4096 bytes give 4,096,000 bytes.
            // The long getters keep large volumes from overflowing an int.
            bytesAvailable = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            ALog.INSTANCE.logException(e);
        }

        return bytesAvailable;
    }

    public static String getCPUModel() {
        String cpuInfoFilePath = "/proc/cpuinfo";

        String result = "";

        if (new File(cpuInfoFilePath).exists()) {
            BufferedReader fileReader = null;

            try {
                String keyword = "Hardware";
                fileReader = new BufferedReader(new FileReader(new File(cpuInfoFilePath)));
                String line;
                while ((line = fileReader.readLine()) != null) {
                    // Keeps the last matching line, whole, so the result includes the "Hardware"
                    // key and separator as well as the value.
                    if (line.startsWith(keyword)) {
                        result = line;
                    }
                }
                fileReader.close();
            } catch (IOException e) {
                ALog.INSTANCE.logException(e);
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    ALog.INSTANCE.logException(e);
                }
            }
        }

        return result;
    }

    /**
     * Get total external storage size in bytes.
     *
     * @return bytes representing the total external storage.
     */
    @SuppressLint("NewApi")
    public static long getTotalExternalStorage() {
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getAbsolutePath());

        long totalBytes = NO_AVAILABLE_VALUE;
        try {
            // Total block count times block size, the same arithmetic as getAvailableStorage but
            // over all blocks.
            totalBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            ALog.INSTANCE.logException(e);
        }

        return totalBytes;
    }

    public static String getTotalRAM() {
        String load = "";
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line of /proc/meminfo is returned, unparsed; on Linux that is the
            // MemTotal entry with its unit.
            load = reader.readLine();
        } catch (IOException e) {
            ALog.INSTANCE.logException(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                ALog.INSTANCE.logException(e);
            }
        }

        return load;
    }
}
