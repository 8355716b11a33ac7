package identity

import android.content.Context
import android.net.Uri
import com.ironsource.aura.profiler.api.user_profile.UserProfile
import logging.Logger
import org.json.JSONArray

/**
 * The Aura ID of this app, resolved once per process through the identity provider, with the path the
 * lookup took.
 */
object Identity {

    @JvmStatic
    var loaded = false

    @JvmStatic
    var identity = UserProfile.Identity("unknown", "unknown")

    @JvmStatic
    var lookupPath: List<String> = emptyList()

    @JvmStatic
    fun loadIdentity(context: Context, migrationId: String?) {
        if (loaded) return
        val uri = Uri.Builder().scheme("content").authority("${context.packageName}.profiler.identity")
            .appendPath("identity")
            .apply { migrationId?.let { appendQueryParameter("PARAM_MIGRATION_ID", it) } }
            .build()
        context.contentResolver.query(uri, null, null, null, null).use { cursor ->
            val id = cursor?.getColumnIndex("KEY_AURA_ID") ?: -1
            val origin = cursor?.getColumnIndex("KEY_ORIGIN") ?: -1
            val path = cursor?.getColumnIndex("KEY_LOOKUP_PATH") ?: -1
            when {
                cursor == null || !cursor.moveToFirst() -> lookupPath = listOf("content provider error: cursor is empty")
                id == -1 || origin == -1 || path == -1 -> lookupPath = listOf("content provider error: cursor is missing columns")
                cursor.getString(id) == null -> lookupPath = listOf("content provider error: KEY_AURA_ID column contains null value")
                else -> {
                    identity = UserProfile.Identity(cursor.getString(id), cursor.getString(origin) ?: "unknown")
                    lookupPath = try {
                        JSONArray(cursor.getString(path)).let { array -> List(array.length()) { array.getString(it) } }
                    } catch (e: Exception) {
                        listOf(e.toString())
                    }
                }
            }
        }
        Logger.i("auraId = ${identity.auid} , originating package = ${identity.origin}")
        loaded = true
    }
}
