/*
 * Forwards event and profile declarations to content providers in the host app's own package. init
 * must run first: it stores the context, sets up logging, loads the identity and sets the flag
 * that declare and getAuraId check, throwing IllegalStateException while it is unset. Each
 * declaration is turned into JSON with Gson and inserted synchronously through an acquired
 * provider client, which is then closed or released. Whitelist updates run on a background thread
 * instead.
 */
package com.ironsource.aura.profiler.client

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.util.Log

import com.ironsource.aura.analytics.HitBuilders
import com.ironsource.aura.profiler.api.user_profile.UserProfileTableDescriptor
import com.ironsource.aura.profiler.common.ProfilerAPI
import com.ironsource.aura.profiler.host.internal.JsonUtils

import identity.Identity

import app.profile.store.EventsTable

import logging.Strings

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@ProfilerAPI
object AuraProfilerClient : ProfileDecelerator, EventDecelerator {
    /**
     * Reading this before init throws; WhiteListTask reads it directly, without the initialization
     * check.
     */
    internal lateinit var context: Context
    private val initialized = AtomicBoolean(false)
    /**
     * A single thread, so queued whitelist tasks run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private fun verifyInitialization() {
        if (!initialized.get()) throw IllegalStateException("AuraProfilerClient has not initialized")
    }

    override fun declare(eventDeclaration: EventDeclaration) {
        val msg = "New EventDeclaration:\n${eventDeclaration}"
        if (Strings.logsEnabled) {
            Strings.log(Log.VERBOSE, msg)
        }
        verifyInitialization()
        // If no provider is registered for the events URI, acquire returns null and the event is
        // dropped without an error.
        context.contentResolver.acquireContentProviderClient(EventsTable.INSTANCE.contentUri(context.packageName))?.run {
            insert(
                EventsTable.INSTANCE.contentUri(context.packageName),
                ContentValues(1).apply {
                    val data = HitBuilders.EventBuilder()
                        .setCategory(eventDeclaration.category)
                        .setAction(eventDeclaration.action)
                        .setLabel(eventDeclaration.label)
                        .apply {
                            eventDeclaration.customDimensions.forEach {
                                setCustomDimension(it.key, it.value)
                            }
                        }.build().toMutableMap().apply {
                            // Added to the built hit map, so the privacy tag is serialized with
                            // the hit fields under the "event" key.
                            this["privacy_corresponds"] = eventDeclaration.privacyCorresponds
                        }
                    put("event", JsonUtils.gson.toJson(data))
                })
            // ContentProviderClient.close() is only available from API 24
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Either call gives back the acquired client; skipping it would keep the provider
                // reference held.
                close()
            } else {
                release()
            }
        }
    }


    override fun declare(declaration: ProfileDeclaration) {
        Strings.logDebug("New ProfileDeclaration:\n${declaration.map}")
        verifyInitialization()
        // Same acquire, insert and close pattern as for events, but the whole declaration map
        // becomes one JSON string in the user_profile_update column.
        context.contentResolver.acquireContentProviderClient(UserProfileTableDescriptor.contentUri(context.packageName))
            ?.run {
                insert(
                    UserProfileTableDescriptor.contentUri(context.packageName),
                    ContentValues(1).apply {
                        put(
                            UserProfileTableDescriptor.COLUMN_USER_PROFILE,
                            JsonUtils.gson.toJson(declaration.map)
                        )
                    })
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    close()
                } else {
                    release()
                }
            }
    }

    /**
     * Set a dynamic white list.
     */
    fun setDynamicWhiteList(whiteList: Map<String, String>) {
        // Returns at once and never checks initialization; the task reads context when it runs, so
        // init must have run by then.
        executor.submit(WhiteListTask(whiteList = whiteList))
    }

    /**
     * Initialize profiler SDK.
     * @param context - any context (service, activity, application)
     * @param logsEnabled - flag for enabling logs
     * @param migrationId - id to migrate to Profile-SDK
     */
    fun init(context: Context, logsEnabled: Boolean, migrationId: String?) {
        this.context = context
        Strings.logsEnabled = logsEnabled
        Strings.tag = context.packageName
        Strings.logInfo("Initializing Profiler-Client SDK... [${BuildConfig.BUILD_TYPE}] [${BuildConfig.LIBRARY_PACKAGE_NAME}]")

        // The loaded check stops repeated init calls from reloading identity, so migrationId only
        // takes effect on the first load.
        if (!Identity.loaded) {
            Identity.loadIdentity(context, migrationId)
        }

        // Set last, so the checks in declare and getAuraId pass only after identity loading has
        // finished.
        initialized.set(true)
    }

    /**
     * Returns the identity and its lookup path.
     */
    fun getAuraId(): AuraIdResponse {
        verifyInitialization()

        return AuraIdResponse(Identity.identity, Identity.lookupPath)
    }
}
