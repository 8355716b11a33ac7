/*
 * Gathers unrelated helpers in one class whose instances implement several single-method
 * interfaces: a JSON reader that builds a p_2, a scaled number reader, and callbacks that cast a
 * resource and invoke it. The companion holds interchangeable preallocated instances (the class
 * has no instance state) and static helpers for color math, byte and hex handling, duration text,
 * app tasks and type rebuilding. Only loadIdentity writes identity, identityLookupPath and
 * identityResolved, and it must run before either lateinit field is read.
 */
package app.util.helpers

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.PowerManager
import android.util.JsonReader
import com.google.android.gms.internal.measurement.n0_2
import com.ironsource.aura.profiler.api.user_profile.UserProfile
import hi.q
import hi.u_2
import hi.y
import app.di.dj0
import app.di.fm0
import app.di.i40
import app.di.pe_2
import app.di.ww
import app.di.wx
import kotlin.math.pow
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import logging.Logger as SdkLog
import n2.d0_2
import n2.m_2
import org.json.JSONArray
import q8.p_2
import q8.w_2
import u6.w0_2
import u6.x0_2
import u6.y0_2
import java.util.Objects

class AppUtils : ww, dj0, d0_2<Int>, r8.a_2.a_3<Any>, w0_2<Any>, yi.g_2 {

    /**
     * Reads one JSON object, taking name, importance and frames in any order and skipping unknown
     * keys. Every missing property is collected before failing, so an object with only a name
     * throws "Missing required properties: importance frames", and past that check the non-null
     * assertions cannot fail.
     */
    override fun d(reader: JsonReader): Any {
        val transform: c9.a_2 = r8.a_2.a
        reader.beginObject()
        var name: String? = null
        var importance: Int? = null
        var frames: w_2? = null
        while (reader.hasNext()) {
            when (o2.a_2.a(reader)) {
                "frames" -> frames = r8.a_2.a(reader, aj.b_2.e)
                "name" -> {
                    name = reader.nextString()
                    Objects.requireNonNull(name, "Null name")
                }
                "importance" -> importance = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        var missing = ""
        if (name == null) missing += " name"
        if (importance == null) missing += " importance"
        if (frames == null) missing += " frames"
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return p_2(name!!, importance!!, frames!!, null)
    }

    /**
     * Scales the number from m_2.d and rounds to the nearest Int with halves going up, so 2.4 at
     * scale 1.5 gives 3.6 and returns 4.
     */
    override fun i(reader: com.airbnb.lottie.parser.moshi.JsonReader, scale: Float): Int {
        return Math.round(m_2.d(reader) * scale)
    }

    /**
     * Any resource that is not a wx fails with ClassCastException; e does the same with pe_2.
     */
    override fun s0(resource: Any) {
        (resource as wx).a()
    }

    override fun zza(): Any {
        val flag: x0_2<Long> = y0_2.b
        return n0_2.b.zza().N()
    }

    override fun O() = 0

    override fun e(resource: Any) {
        (resource as pe_2).U()
    }

    override fun y() = Unit

    companion object {

        /**
         * Set only after identity and identityLookupPath are both assigned. Once it is true,
         * loadIdentity returns at once, so a lookup that fell back to "unknown" is not retried.
         */
        @JvmField
        var identityResolved = false

        lateinit var identity: UserProfile.Identity

        lateinit var identityLookupPath: List<String>

        @JvmField
        val rgbToLmsMatrix: Array<FloatArray> =
                arrayOf(
                        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
                        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
                        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
                )

        @JvmField
        val lmsToRgbMatrix: Array<FloatArray> =
                arrayOf(
                        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
                        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
                        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
                )

        @JvmField
        val whitePoint = floatArrayOf(95.047f, 100.0f, 108.883f)

        @JvmField
        val rgbToXyzMatrix: Array<FloatArray> =
                arrayOf(
                        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
                        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
                        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
                )

        @JvmField
        val consumerInstance: ww = AppUtils()

        @JvmField
        val zeroValueHolder = i40(0)

        @JvmField
        val eventHandlerInstance: dj0 = AppUtils()

        @JvmField
        val defaultSequence = intArrayOf(1, 2, 3)

        @JvmField
        val oneValueHolder = fm0(1)

        @JvmField
        val instance = AppUtils()

        @JvmField
        val sharedInstance = AppUtils()

        @JvmField
        val supplierInstance: w0_2<Any> = AppUtils()

        @JvmField
        val defaultInstance = AppUtils()

        @JvmStatic
        fun loadIdentity(context: Context, migrationId: String?) {

            if (identityResolved) return
            val defaultIdentity = UserProfile.Identity("unknown", "unknown")
            val cursor = context.contentResolver
                .query(Uri.Builder().scheme("content")
                        .authority("${context.packageName}.profiler.identity")
                        .appendPath("identity").apply {
                            migrationId?.let {
                                appendQueryParameter(
                                        "PARAM_MIGRATION_ID",
                                        it
                                )
                            }
                        }.build(),
                        null,
                        null,
                        null,
                        null
                )

            var resolvedIdentity = defaultIdentity
            var resolvedIdentityLookupPath = listOf<String>()

            when {
                // A null or empty cursor keeps the fallback identity. This check also smart-casts
                // cursor to non-null for the branches below.
                cursor == null || !cursor.moveToFirst() ->
                    resolvedIdentityLookupPath = listOf("content provider error: cursor is empty")
                cursor.getColumnIndex("KEY_AURA_ID") == -1 || cursor.getColumnIndex("KEY_ORIGIN") == -1 || cursor.getColumnIndex(
                        "KEY_LOOKUP_PATH"
                ) == -1 -> resolvedIdentityLookupPath = listOf("content provider error: cursor is missing columns")
                else -> {
                    val keyId = cursor.getColumnIndex("KEY_AURA_ID")
                    val keyOrigin = cursor.getColumnIndex("KEY_ORIGIN")
                    val keyLookupPath = cursor.getColumnIndex("KEY_LOOKUP_PATH")

                    val id = cursor.getString(keyId)
                    val origin = cursor.getString(keyOrigin)
                    val resolvingPathStr = cursor.getString(keyLookupPath)

                    when {
                        // A null id keeps the full fallback, while a null origin still keeps the
                        // id and uses "unknown" only for the origin.
                        id == null -> {
                            resolvedIdentity = defaultIdentity
                            resolvedIdentityLookupPath = listOf("content provider error: KEY_AURA_ID column contains null value")
                        }
                        origin == null -> {
                            resolvedIdentity = UserProfile.Identity(id, "unknown")
                            resolvedIdentityLookupPath = listOf("content provider error: KEY_ORIGIN contains empty value}")
                        }
                        else -> {
                            resolvedIdentity = UserProfile.Identity(id, origin)
                            val resolvingPath = mutableListOf<String>()
                            // A null lookup string leaves the list empty. If the JSON parse fails,
                            // the exception is logged and its text becomes a path entry after any
                            // values already read.
                            try {
                                resolvingPathStr?.let {
                                    val jsonArray = JSONArray(it)
                                    for (i in 0 until jsonArray.length()) {
                                        val value = jsonArray.getString(i)
                                        resolvingPath.add(value)
                                    }
                                }
                            } catch (e: Exception) {
                                SdkLog.e(e.message)
                                resolvingPath.add(e.toString())
                            }
                            resolvedIdentityLookupPath = resolvingPath
                        }
                    }
                }
            }

            identity = resolvedIdentity
            identityLookupPath = resolvedIdentityLookupPath
            SdkLog.i("auraId = ${identity.auid} , originating package = ${identity.origin}")
            SdkLog.i("resolving path = $identityLookupPath")

            identityResolved = true
        }

        @JvmStatic
        fun logFine(logRecord: dj.a_2, logSource: dj.c_2, description: String) {
            // %-22s left-aligns the description in a 22-character column, so "open" is followed by
            // 18 spaces; longer text is not cut.
            dj.d_2.i.fine("${logSource.f} ${"%-22s".format(description)}: ${logRecord.c}")
        }

        @JvmStatic
        fun u_2.asSimpleType(): y {
            val unwrapped = J0()
            return (unwrapped as? y) ?: throw IllegalStateException("This is should be simple type: $this")
        }

        // Returns 1 when the first 32 bytes of both arrays match, 0 otherwise
        @JvmStatic
        fun constantTimeEquals(left: ByteArray, right: ByteArray): Int {
            // Each byte pair is XORed and ORed into result, so result is zero only when all 32
            // pairs match. The loop never exits early, and an array shorter than 32 throws
            // ArrayIndexOutOfBoundsException.
            var result = 0
            val size = 32 // put a static size for constant time complexity
            for (index in 0 until size) {
                result = result or (left[index].toInt() xor right[index].toInt())
            }
            var flag = 0
            var shift = 8
            // Runs for shift 7 down to 0, folding bits 0 to 7 of result into bit 0 of flag. For
            // result 0x10, shifting right by 4 sets bit 0, so the method returns 0.
            while (--shift >= 0) {
                flag = flag or (result shr shift)
            }

            return (flag xor 1) and 1
        }

        @JvmStatic
        fun formatDuration(millis: Long): String {
            val signed_millis = millis
            // The divisors treat the input as nanoseconds: below 999,500 it prints µs, below
            // 999,500,000 ms, and seconds otherwise. Adding or subtracting half a unit before
            // truncating division rounds halves away from zero, so 1,234,567 gives 1 and "%6s"
            // pads it to "  1 ms". Seconds carry a trailing space so every unit is two characters
            // wide.
            return ("%6s".format(
                    when {
                        signed_millis <= -999500000 -> "${(signed_millis - 500000000) / 1000000000} s "
                        signed_millis <= -999500 -> "${(signed_millis - 500000) / 1000000} ms"
                        signed_millis <= 0 -> "${(signed_millis - 500) / 1000} \u00b5s"
                        signed_millis < 999500 -> "${(signed_millis + 500) / 1000} \u00b5s"
                        signed_millis < 999500000 -> "${(signed_millis + 500000) / 1000000} ms"
                        else -> "${(signed_millis + 500000000) / 1000000000} s "
                    }
            ))
        }

        @JvmStatic
        fun <T> obtainCancellable(continuation: bg.c_2<T>): si.h<T> {
            // A continuation that is not an xi.d_2 gets a fresh si.h built with 1. Otherwise the
            // si.h from m() is reused when its A() is true, and a fresh one built with 2 is
            // returned when m() is null or A() is false.
            if (continuation !is xi.d_2<*>) {
                return si.h(continuation, 1)
            }
            var existing: si.h<T>? = (continuation as xi.d_2<T>).m()
            if (existing == null || !existing.A()) {
                existing = null
            }
            return existing ?: si.h(continuation, 2)
        }

        @JvmStatic
        fun Context.findAppTask(activityClass: Class<*>): ActivityManager.AppTask? {
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach {
                // Matches the given class within this context's package and returns the first
                // matching task, or null when none matches.
                if (it.taskInfo.baseActivity == ComponentName(this, activityClass)) {
                    return it
                }
            }
            return null
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            val length = hex.length
            val bytes = ByteArray(length / 2)
            for (index in 0 until length step 2) {
                // Each character pair becomes one byte with the high digit first, so "1f" gives 16
                // + 15 = 31. An odd length throws StringIndexOutOfBoundsException when reading
                // index + 1.
                val high = Character.digit(hex[index], 16) shl 4
                bytes[index / 2] = (Character.digit(hex[index + 1], 16) + high).toByte()
            }
            return bytes
        }

        // Convert LAB lightness to ARGB
        @JvmStatic
        fun labToArgb(l: Float): Int {
            // Lightness percentile range [0, 100]
            when {
                l < 1 -> return Color.BLACK
                l > 99 -> return Color.WHITE
            }

            // Only lightness feeds the math, so x, y and z come out the same. At l = 8 the cube is
            // about 0.00886, so both threshold tests switch together. For l = 50 the cube is about
            // 0.1842, and scaling gives 17.51, 18.42 and 20.06 before they are passed to e0.a_2.a.
            val fy = (l + 16.0f) / 116.0f
            val y = if (l > 8.0f) fy * fy * fy else l / 903.2963f
            val cube = fy * fy * fy
            val aboveEpsilon = cube > 0.008856452f
            val x = if (aboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val z = if (!aboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube

            return e0.a_2.a(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2])
        }

        @JvmStatic
        fun isNotInCall(context: Context): Boolean {
            // Only MODE_IN_CALL counts as a call; normal, ringtone and every other mode return
            // true.
            return (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode != AudioManager.MODE_IN_CALL
        }

        @JvmStatic
        fun Context.isScreenInteractive(): Boolean {
            return (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
        }

        // Convert an sRGB channel to linear RGB, scaled to [0, 100]
        @JvmStatic
        fun channelToLuminance(channel: Int): Float {
            // For 128, normalized is about 0.502 and takes the power branch, giving about 21.6.
            // For 10, the linear branch gives about 0.30.
            val normalized = channel / 255.0f
            return (if (normalized <= 0.04045f) {
                normalized / 12.92f
            } else {
                ((normalized + 0.055f) / 1.055f).pow(2.4f)
            }) * 100.0f
        }

        @JvmStatic
        fun y.withArgumentsAndAnnotations(
                newArguments: List<*> = F0(),
                newAnnotations: vg.e_2 = annotations
        ): y {
            // Returns this when the arguments are empty and the annotations are the same object.
            // Empty arguments with new annotations go through O0_2, and any non-empty list
            // rebuilds the type with KotlinTypeFactory.g from G0() and H0().
            return when {
                newArguments.isEmpty() && newAnnotations === annotations -> this
                newArguments.isEmpty() -> O0_2(newAnnotations)
                else -> KotlinTypeFactory.g(
                        newAnnotations,
                        G0(),
                        newArguments,
                        H0(),
                        null,
                        16
                )
            }
        }

        @JvmStatic
        fun u_2.replaceArgumentsAndAnnotations(
                newArguments: List<*> = F0(),
                newAnnotations: vg.e_2 = annotations,
                newArgumentsForUpperBound: List<*> = newArguments
        ): u_2 {
            // Passing F0() itself also counts as unchanged here. For a q, the b part takes
            // newArguments, the c part takes newArgumentsForUpperBound, and KotlinTypeFactory.c
            // joins the rebuilt parts.
            return when {
                (newArguments.isEmpty() || newArguments === F0()) && newAnnotations === annotations -> this
                else -> when (val unwrapped = J0()) {
                    is q -> KotlinTypeFactory.c(unwrapped.b.withArgumentsAndAnnotations(newArguments, newAnnotations), unwrapped.c.withArgumentsAndAnnotations(newArgumentsForUpperBound, newAnnotations))
                    is y -> unwrapped.withArgumentsAndAnnotations(newArguments, newAnnotations)
                }
            }
        }

        @JvmStatic
        fun lightnessToY(lightness: Float): Float {
            // Uses the same curve as y in labToArgb, scaled by 100: lightness 50 gives about
            // 18.42, and lightness 4 takes the linear branch, giving about 0.443.
            return (if (lightness > 8.0f) ((lightness + 16.0) / 116.0).pow(3.0).toFloat() else lightness / 903.2963f) * 100.0f
        }

        @JvmStatic
        fun getDefaultSequence(): IntArray = defaultSequence.clone()
    }
}
