/*
 * Builds a UserProfile.Device snapshot from Build constants, the default locale and time zone,
 * StatFs, /proc/meminfo, /proc/cpuinfo, WindowManager and TelephonyManager. Each part is computed
 * in its own run block and assembled at the end. Most parts catch failures and fall back to -1, an
 * empty string or "Unknown CPU"; the screen and telephony lookups have no catch, so exceptions
 * there leave getDevice.
 */
package app.profile.store

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ironsource.aura.profiler.api.user_profile.UserProfile
import logging.Strings
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfoProvider(private val context: Context) : DeviceInfoProviderLegacy {

    override fun getDevice(): UserProfile.Device {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val locale = Locale.getDefault().language ?: ""
        // Offset is in whole hours by integer division: a +5:30 zone gives 19800000 / 3600000 = 5;
        // on exception it is -1.
        val offset = try {
            val currentTimeZone: TimeZone = TimeZone.getDefault()
            val date = Date()
            currentTimeZone.getOffset(date.time) / MILLI_SECONDS_IN_HOUR
        } catch (t: Exception) {
            Strings.logError(t.message)
            ANDROID_SYNC_DELAY
        }

        val os = run {
            // Version is RELEASE plus "." and the SDK level when a VERSION_CODES field equals
            // SDK_INT, e.g. RELEASE "13" and SDK_INT 33 give "13.33".
            val version = buildString {
                append(Build.VERSION.RELEASE)
                fun findSdkVersion(): Int? {
                    val fields = Build.VERSION_CODES::class.java.fields ?: emptyArray()
                    fields.forEach { field ->
                        if (field != null) {
                            val fieldValue: Int = try {
                                // The fields are static, so the Any() receiver is ignored; a field
                                // that cannot be read as an int throws and is counted as -1, which
                                // never equals a real SDK level.
                                field.getInt(Any())
                            } catch (t: RuntimeException) {
                                Strings.logError(t.message)
                                ANDROID_SYNC_DELAY
                            } catch (t: IllegalAccessException) {
                                Strings.logError(t.message)
                                ANDROID_SYNC_DELAY
                            }

                            // The first matching field returns its value, so a found value always
                            // equals SDK_INT itself.
                            if (fieldValue == Build.VERSION.SDK_INT) {
                                return fieldValue
                            }
                        }
                    }
                    return null
                }

                val sdkVersion = findSdkVersion()
                if (sdkVersion != null) {
                    append(".")
                    append(sdkVersion)
                }
            }
            val sdk = Build.VERSION.SDK_INT.toString()
            UserProfile.Device.Os(name = "android", version = version, versionLevel = sdk)
        }

        val storage = run {
            val internal = try {
                // Measured on the external storage directory yet stored as internal; both figures
                // are floored to 100 MiB multiples, e.g. 1050 MiB total becomes 1000 MiB. Any
                // exception gives -1 for both, and external is always -1, -1.
                val sdCard = Environment.getExternalStorageDirectory()
                val stat = StatFs(sdCard.path)
                val totalMemory = stat.totalBytes / BLOCK_SIZE * BLOCK_SIZE
                val freeMemory = BLOCK_SIZE * (stat.availableBytes / BLOCK_SIZE)
                UserProfile.Device.Storage.Internal(capacity = totalMemory, used = totalMemory - freeMemory)
            } catch (t: Exception) {
                UserProfile.Device.Storage.Internal(-1, -1)
            }
            UserProfile.Device.Storage(
                internal = internal,
                external = UserProfile.Device.Storage.External(-1, -1)
            )
        }

        val ram = run {
            var reader: RandomAccessFile? = null
            var load = ""
            try {
                // Only the first line of /proc/meminfo is read and passed on as raw text without
                // parsing; on IOException capacity stays an empty string.
                reader = RandomAccessFile(PROC_MEM_INFO, "r")
                load = reader.readLine()
            } catch (t: IOException) {
                Strings.logError(t.message)
            } finally {
                try {
                    reader?.close()
                } catch (t: IOException) {
                    Strings.logError(t.message)
                }
            }

            UserProfile.Device.Ram(capacity = load)
        }

        val cpu = run {
            var cpuHardwareString: String? = null
            try {
                val file = File(PROC_CPU_INFO)
                if (file.exists()) {
                    BufferedReader(FileReader(file)).use { br ->
                        var str: String
                        // Lines are read until readLine yields null; every line starting with
                        // "Hardware" overwrites the previous one, so the last match is kept as a
                        // whole line. Any exception is swallowed, keeping whatever matched so far,
                        // and no match gives "Unknown CPU".
                        while (br.readLine().also { str = it } != null) {
                            if (str.startsWith(HARDWARE_MATCHER)) {
                                cpuHardwareString = str
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
            cpuHardwareString ?: UnknownHardware
        }

        val screen = run {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            // getRealMetrics reports the full display size without subtracting system decorations.
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)

            UserProfile.Device.Screen(
                width = displayMetrics.widthPixels,
                height = displayMetrics.heightPixels,
            )
        }

        val operator = run {
            val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operatorName = telephonyService.networkOperatorName ?: ""
            // networkOperator is split: its first three characters go to networkCountryCode and
            // the rest to networkCode, e.g. "12345" gives "123" and "45"; a null value gives empty
            // strings.
            val mnc = telephonyService.networkOperator
            val mnc3 = mnc?.drop(3) ?: ""
            val mcc3 = mnc?.take(3) ?: ""
            val simOperatorName = telephonyService.simOperatorName ?: ""
            val simNumeric = telephonyService.simOperator ?: ""
            UserProfile.Device.Operator(
                networkOperatorName = operatorName,
                networkOperatorCode = mnc ?: "",
                networkCountryCode = mcc3,
                networkCode = mnc3,
                simOperatorName = simOperatorName,
                simOperatorCode = simNumeric,
            )
        }

        return UserProfile.Device(
            model = model,
            manufacturer = manufacturer,
            locale = locale,
            gmtOffset = offset,
            os = os,
            storage = storage,
            ram = ram,
            cpuModel = cpu,
            screen = screen,
            operator = operator,
        )
    }

    companion object {
        private const val PROC_MEM_INFO = "/proc/meminfo"
        private const val PROC_CPU_INFO = "/proc/cpuinfo"
        private const val HARDWARE_MATCHER = "Hardware"
        /**
         * Rounding unit of 100 MiB for the storage figures.
         */
        private const val BLOCK_SIZE = (100 * 1024 * 1024).toLong()
        private const val MILLI_SECONDS_IN_HOUR = 3600000
        private const val UnknownHardware = "Unknown CPU"
        /**
         * Shared -1 fallback for the time-zone offset and for unreadable VERSION_CODES fields.
         */
        private const val ANDROID_SYNC_DELAY = -1
    }
}
