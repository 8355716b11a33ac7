/*
 * Answers identity queries with a one-row cursor holding an id, its origin package and a JSON
 * lookup path that explains how the answer was reached. Callers from other packages get the stored
 * values only if checkWhiteList accepts them. It checks a dynamic list written by insert, then a
 * list read from assets, and in both it matches the package's signature. Calls from this package
 * return the cached id if one exists. Otherwise they poll other packages' providers for the
 * discovery intent, then fall back to a migration id or a random UUID. The result is persisted
 * through saveIdentity. onCreate must run before query, insert or checkWhiteList because it
 * initialises both preference fields.
 */
package com.ironsource.aura.profiler.host.content_providers

import whitelist.TopicResolver

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import androidx.core.content.edit

import app.profile.store.ProfileSelector
import app.profile.store.WhiteListCheckResponse

import com.ironsource.aura.profiler.host.internal.JsonUtils

import logging.Strings

import org.json.JSONArray

import java.util.UUID

class IdentityContentProvider : ContentProvider() {

    /**
     * Read from the context on every access, so it throws if the provider has no context.
     */
    private val packageName: String
        get() = context?.packageName!!

    /**
     * Holds KEY_AURA_ID and KEY_ORIGIN, written only by saveIdentity.
     */
    private lateinit var identitySharedPreferences: SharedPreferences
    /**
     * Maps package name to expected signature; insert replaces its whole contents.
     */
    private lateinit var dynamicWhiteListPreferences: SharedPreferences

    override fun onCreate(): Boolean {
        identitySharedPreferences =
            context!!.getSharedPreferences("com.ironsource.aura.profiler.host.IDENTITY_OBJECT_BUCKET", Context.MODE_PRIVATE)
        dynamicWhiteListPreferences =
            context!!.getSharedPreferences("com.ironsource.aura.profiler.DYNAMIC_WHITE_LIST", Context.MODE_PRIVATE)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        val storedAuraId = identitySharedPreferences.getString("KEY_AURA_ID", null)
        // Defaults to this package name, so in practice the cache hit below depends only on
        // whether an id was saved.
        val storedAuraOrigin =
            identitySharedPreferences.getString("KEY_ORIGIN", packageName)
        // Foreign caller: a white-listed one receives the stored values, which may be null if no
        // id was ever saved. A rejected one gets a null row, but still receives the lookup path
        // that explains the rejection.
        return if (callingPackage != packageName) {
            val context = context!!
            val resolverPackage = callingPackage!!
            val whiteListCheck = checkWhiteList(context, resolverPackage)
            if (whiteListCheck.isWhiteListed) {
                buildIdentityCursor(storedAuraId, storedAuraOrigin, whiteListCheck.lookupPath)
            } else {
                buildIdentityCursor(null, null, whiteListCheck.lookupPath)
            }
        } else {
            if (storedAuraId != null && storedAuraOrigin != null) {
                //exists
                Strings.info("returning stored aura id")
                buildIdentityCursor(storedAuraId, storedAuraOrigin, listOf("local cache"))
            } else {
                // Collects the explanation returned in KEY_LOOKUP_PATH for this resolution.
                val resolvingPath = mutableListOf<String>()
                //id migration and id pull in one go
                Strings.info("starting remoteId discovery")
                val intent = Intent("com.ironsource.aura.ACTION_AURA_ID_DISCOVERY")

                val contentProviders =
                    context?.packageManager?.queryIntentContentProviders(intent, 0)

                // Produces a keyed selector when some remote provider supplied an id, and a list
                // selector carrying only messages otherwise.
                val idProfileSelector = if (contentProviders.isNullOrEmpty()) {
                    // no providers found
                    Strings.info("no provider declaring com.ironsource.aura.ACTION_AURA_ID_DISCOVERY has found")
                    ProfileSelector.ListProfileSelector(listOf("no provider declaring com.ironsource.aura.ACTION_AURA_ID_DISCOVERY has found"))
                } else {
                    val responseList = mutableListOf<String>()
                    var profileSelector: ProfileSelector? = null
                    // Visits providers in the order the package manager returns them, skipping
                    // this package, and stops at the first one that yields a non-null id. For
                    // example, if A is not white-listed, B is white-listed but returns a null id,
                    // and C returns an id, then responseList holds the messages for A and B plus
                    // C's path line, and the selector carries C's id and origin.
                    for (contentProvider in contentProviders) {
                        val remoteAuthority = contentProvider.providerInfo.authority
                        val remoteProvider = contentProvider.providerInfo.packageName
                        //ignore self
                        if (remoteProvider != packageName) {
                            Strings.info(" found remote provider package: $remoteProvider")
                            //check for white list
                            val context = context!!
                            val remoteProviderResolvedPackage = contentProvider.providerInfo.packageName
                            val whiteListCheck = checkWhiteList(context, remoteProviderResolvedPackage)
                            responseList.addAll(whiteListCheck.lookupPath)
                            if (whiteListCheck.isWhiteListed) {
                                val uri = Uri.withAppendedPath(
                                    Uri.parse("content://$remoteAuthority"),
                                    "identity"
                                )
                                val cursor =
                                    context.contentResolver?.query(uri, null, null, null, null)
                                if (cursor != null && cursor.moveToFirst()) {
                                    val auraIdColumnIndex = cursor.getColumnIndex("KEY_AURA_ID")
                                    val originatingPackageColumnIndex = cursor.getColumnIndex("KEY_ORIGIN")
                                    val remoteResolverLookupPathIndex = cursor.getColumnIndex("KEY_LOOKUP_PATH")
                                    // getColumnIndex returns -1 for a missing column, and the
                                    // response is used only when all three columns are present.
                                    if (auraIdColumnIndex != -1 && originatingPackageColumnIndex != -1 && remoteResolverLookupPathIndex != -1) {
                                        val auraId = cursor.getString(auraIdColumnIndex)
                                        val originatingPackage =
                                            cursor.getString(originatingPackageColumnIndex)
                                        val remoteResolverLookupPath =
                                            cursor.getString(remoteResolverLookupPathIndex)
                                        Strings.info("$remoteProvider responded auraId=$auraId , responded originating package = $originatingPackage")

                                        val responsePathMessage = "$remoteProvider responded resolving path = $remoteResolverLookupPath"
                                        responseList.add(responsePathMessage)
                                        Strings.info(responsePathMessage)

                                        if (auraId != null) {
                                            profileSelector = ProfileSelector.KeyedProfileSelector(auraId, originatingPackage, responseList)
                                            // Closed here because the break skips the shared close
                                            // after this block.
                                            cursor.close()
                                            break
                                        } else {
                                            val message = "$remoteProvider returned cursor with null auraId"
                                            responseList.add(message)
                                            Strings.info(message)
                                        }
                                    } else {
                                        val message = "ignoring response from $remoteProvider since it returned " +
                                                "auraIdColumnIndex = $auraIdColumnIndex , originatingPackageColumnIndex =  $originatingPackageColumnIndex , remoteResolverLookupPathIndex = $remoteResolverLookupPathIndex"
                                        responseList.add(message)
                                        Strings.info(message)
                                    }
                                } else {
                                    val message = "$remoteProvider responded null cursor"
                                    responseList.add(message)
                                    Strings.info(message)
                                }
                                // Closes the cursor on every path that did not break out of the
                                // loop.
                                cursor?.close()
                            } else {
                                val message = "$remoteProvider is not white-listed"
                                responseList.add(message)
                                Strings.error(message)
                            }
                        }
                    }
                    if (profileSelector != null) profileSelector
                    else ProfileSelector.ListProfileSelector(responseList)
                }


                // Adds the selector's items to the lookup path before the id is chosen.
                resolvingPath += idProfileSelector.items

                val auraId: String
                val origin: String
                // A remote id is saved with the remote origin. Because saveIdentity persists it,
                // the next query from this package takes the cached branch instead of repeating
                // discovery.
                when (idProfileSelector) {
                    is ProfileSelector.KeyedProfileSelector -> {
                        auraId = idProfileSelector.primaryKey
                        origin = idProfileSelector.fallbackKey
                        saveIdentity(auraId, origin)
                        return buildIdentityCursor(auraId, origin, resolvingPath)
                    }
                    else -> {
                        // The migration id comes from the query URI; a null or empty value falls
                        // through to a random UUID, and in both cases the origin is this package.
                        val migratedId = uri.getQueryParameter("PARAM_MIGRATION_ID")
                        auraId = if (!migratedId.isNullOrEmpty()) {
                            resolvingPath += "using provided migration id"
                            Strings.info("using provided migration id")
                            migratedId
                        } else {
                            resolvingPath += "generating random aura id"
                            Strings.info("generating random aura id")
                            UUID.randomUUID().toString()
                        }
                        origin = packageName
                        saveIdentity(auraId, origin)
                        return buildIdentityCursor(auraId, origin, resolvingPath)
                    }
                }
            }
        }
    }

    /**
     * Returns the same type string for every URI.
     */
    override fun getType(uri: Uri): String? {
        return "identity"
    }

    /**
     * Only this package may write the dynamic white-list; every other caller gets null and nothing
     * changes.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (callingPackage != packageName) {
            return null
        }
        // Null or empty values leave the list untouched. Otherwise the whole list is replaced, and
        // entries with null or empty signatures are dropped. For example, {a:"s1", b:""} leaves
        // only a→s1.
        if (values != null && values.size() > 0) {
            dynamicWhiteListPreferences.edit {
                clear()
                for (key in values.keySet()) {
                    val signature = values.getAsString(key)
                    if (signature != null && signature.isNotEmpty()) {
                        putString(key, signature)
                    }
                }
            }
        }
        return null
    }

    /**
     * Deletion is not supported; nothing is removed and -1 is returned.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    /**
     * Updates are not supported; nothing changes and -1 is returned.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return -1
    }

    /**
     * Checks the dynamic list first, then the asset list, and returns true with a one-line path on
     * the first signature match. If neither matches, the mismatch notes are followed by a final
     * "neither" line. For example, a package listed dynamically with a wrong signature and absent
     * from the assets yields two path entries and false.
     */
    private fun checkWhiteList(context: Context, candidatePackage: String): WhiteListCheckResponse {
        val lookupPath = mutableListOf<String>()
        // dynamic white-list pushed through insert()
        if (dynamicWhiteListPreferences.contains(candidatePackage)) {
            val signature = dynamicWhiteListPreferences.getString(candidatePackage, null)
            if (signature != null) {
                if (TopicResolver.isSignatureMatching(candidatePackage, context, signature)) {
                    return WhiteListCheckResponse(listOf("$candidatePackage and it's signature is dynamically white-listed"), true)
                }
                lookupPath.add("$candidatePackage in dynamic white-list, but with different signature")
            }
        }
        // hard-coded white-list is read once from the assets and cached
        if (TopicResolver.authorizedApps == null) {
            val authorizedApps = LinkedHashMap<String, String>()
            try {
                val assetsManager = context.assets
                val stream = assetsManager.open("aura_packages.json")
                // Reads the whole asset in one pass, using available() as the buffer size.
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                stream.close()
                val appWhiteList = JSONArray(String(bytes, Charsets.UTF_8))
                for (i in 0 until appWhiteList.length()) {
                    val appWhiteListJsonObject = appWhiteList.getJSONObject(i)
                    // Each array element needs "package" and "sha256". A later duplicate package
                    // overwrites an earlier one, and a malformed element ends parsing through the
                    // catch below.
                    val packageName: String = appWhiteListJsonObject.getString("package")
                    authorizedApps[packageName] = appWhiteListJsonObject.getString("sha256")
                }
            } catch (e: Exception) {
                Strings.error("failed reading readAuthorizedAppsListFromAssetsFile: ${e.message}")
            }
            // Assigned even after a parse failure, so whatever entries were read before the error
            // are cached and the asset is not read again.
            TopicResolver.authorizedApps = authorizedApps
        }
        // Non-null at this point because the block above always assigns it.
        val hardCodedWhiteList = TopicResolver.authorizedApps!!
        if (hardCodedWhiteList.containsKey(candidatePackage)) {
            val signature = hardCodedWhiteList[candidatePackage]
            if (signature != null) {
                if (TopicResolver.isSignatureMatching(candidatePackage, context, signature)) {
                    return WhiteListCheckResponse(listOf("$candidatePackage and it's signature is hard coded white-listed"), true)
                }
                lookupPath.add("$candidatePackage in hard coded white-list, but with different signature")
            }
        }
        lookupPath.add("$candidatePackage is neither in hard-coded or dynamic white-list")
        return WhiteListCheckResponse(lookupPath, false)
    }

    /**
     * Writes both keys in a single edit, so the id and its origin are stored together.
     */
    private fun saveIdentity(auraId: String, identityOrigin: String) {
        identitySharedPreferences.edit {
            putString("KEY_AURA_ID", auraId)
            putString("KEY_ORIGIN", identityOrigin)
        }
    }

    /**
     * Returns one row whose column names match those the discovery loop reads from remote
     * providers. The id and origin may be null, and the lookup path is serialised to a JSON array
     * string with gson.
     */
    private fun buildIdentityCursor(auraId: String?, origin: String?, lookupPath: List<String>): Cursor {
        val cursor = MatrixCursor(arrayOf("KEY_AURA_ID", "KEY_ORIGIN", "KEY_LOOKUP_PATH"))
        cursor.addRow(arrayOf(auraId, origin, JsonUtils.gson.toJson(lookupPath)))
        return cursor
    }


}
