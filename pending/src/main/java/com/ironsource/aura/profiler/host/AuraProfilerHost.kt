/*
 * Provides the host-side entry points of the profiler SDK as a single object that works through
 * shared state in Logger, AppServices, Identity and SdkState. init configures logging, stores the
 * application context and loads the identity once per process. activate saves a HostConfig and its
 * privacy policies and then sets SdkState.isSdkActivated, and until that happens both sync methods
 * return success without doing any work. prepare and clearHost run only while
 * RetryPolicy2.pauseFlag is set and otherwise throw IllegalAccessException.
 */
package com.ironsource.aura.profiler.host

import android.content.Context
import com.ironsource.aura.analytics.Tracker
import com.ironsource.aura.profiler.api.ProfilerResult
import com.ironsource.aura.profiler.common.ProfilerAPI
import com.ironsource.aura.profiler.host.internal.AppServices
import identity.Identity
import logging.Logger
import sdk.SdkState
import app.profile.store.RetryPolicy2

@ProfilerAPI
object AuraProfilerHost {

    fun init(
        context: Context,
        logsEnabled: Boolean = false,
        migrationId: String?,
    ) {
        Logger.logsEnabled = logsEnabled
        Logger.clientPackageName = context.packageName
        Logger.i("Initializing Profiler-Host SDK... [release] [com.ironsource.aura.profiler.client]")
        // Only the application context is kept in AppServices, so the Context the caller passed,
        // such as an Activity, is not held.
        val application = context.applicationContext
        AppServices.appContext = application
        // The identity is loaded only once per process
        if (!Identity.loaded) {
            Identity.loadIdentity(AppServices.appContext, migrationId)
        }
    }

    /**
     * Sets the context of Profiler-Host SDK; allowed only while [RetryPolicy2.pauseFlag] is set.
     */
    @Throws(IllegalAccessException::class)
    fun prepare(context: Context) {
        // The flag is read at call time; when it is false the stored context stays unchanged.
        // Unlike init, this stores the given context as is, not its application context.
        if (!RetryPolicy2.pauseFlag.get()) {
            throw IllegalAccessException()
        }
        AppServices.appContext = context
    }

    /**
     * Activate Profiler-Host SDK (ready to use) based on [config].
     */
    fun activate(config: HostConfig) {
        Logger.i("Activating Profiler-Host SDK... [release] [com.ironsource.aura.profiler.client]")

        val profileDependencies = AppServices.profileManager

        // Config is saved, then the URL is updated, then the policies are stored, and the
        // activation flag is set only after all of them, so on this thread no sync sees
        // isSdkActivated=true before that data is saved.
        profileDependencies.configDataSource.saveConfig(config)
        profileDependencies.profilerNetwork.updateUrl(config.profilerRemoteUrl)
        Logger.i("Host configuration has been saved successfully. -> $config")

        profileDependencies.privacyRepository.saveNewRuntimePolicies(config.privacyPolices)
        profileDependencies.saveExtractedPrivacyPolicy.invoke()

        SdkState.isSdkActivated = true

        Logger.i("✅ SDK has been activated successfully.")
    }

    /**
     * Clear recorded events and the profile from the host.
     */
    @Throws(IllegalAccessException::class)
    fun clearHost() {
        if (!RetryPolicy2.pauseFlag.get()) {
            throw IllegalAccessException()
        }
        // Int.MAX_VALUE is the largest count an Int argument can carry.
        AppServices.messageProcessor.clearPendingEvents(Int.MAX_VALUE)
        AppServices.reportSender.clear()
    }

    /**
     * Syncs the recorded events; does nothing while the SDK is not activated.
     */
    fun syncEvents(
        analyticsTracker: Tracker,
        eventSyncConfig: EventSyncConfig,
    ): ProfilerResult<Any> {
        Logger.i("syncEvents requested.")
        // A skipped sync returns success, not an error, so the result alone does not show that
        // nothing was sent; only the error log records it.
        if (!SdkState.isSdkActivated) {
            return ProfilerResult.success().also {
                Logger.e("syncEvents aborted isSdkActivated=false")
            }
        }
        // Any Throwable, including an Error, becomes ProfilerResult.error, so this method does not
        // throw. A result that is neither Success nor Error is returned with no log line.
        val result: ProfilerResult<Any> = try {
            AppServices.consentedEventSender.sendEvents(analyticsTracker, eventSyncConfig)
        } catch (e: Throwable) {
            ProfilerResult.error(e)
        }
        (result as? ProfilerResult.Success<*>)?.let {
            Logger.i("Events has been synced successfully.")
        }
        (result as? ProfilerResult.Error<*>)?.let {
            Logger.e("User profile sync failed. reason: ${it.throwable}")
        }
        return result
    }

    /**
     * Syncs the user profile; does nothing while the SDK is not activated.
     */
    fun syncProfile(): ProfilerResult<Any> {
        Logger.i("syncProfile requested.")
        if (!SdkState.isSdkActivated) {
            return ProfilerResult.success().also {
                Logger.e("syncProfile aborted isSdkActivated=false")
            }
        }
        val result: ProfilerResult<Any> = try {
            AppServices.profileSyncManager.getResult()
        } catch (e: Throwable) {
            ProfilerResult.error(e)
        }
        (result as? ProfilerResult.Success<*>)?.let {
            Logger.i("User profile has been synced successfully.")
        }
        (result as? ProfilerResult.Error<*>)?.let {
            // Only the throwable's message is logged here, and a message may be null.
            Logger.e("User profile sync failed. reason: ${it.throwable.message}")
        }
        return result
    }
}
