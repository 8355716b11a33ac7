/*
 * Builds the whole self-update object graph from six injected dependencies, passing each
 * collaborator in by constructor. One AppVersionRepository and one AppSelfUpdateReporter are
 * created and handed to the configuration trigger, file handler, install processor and event
 * handlers, so all of them work against the same instances. Kotlin runs property initializers top
 * to bottom, so each property may only use those declared above it, and that fixes the declaration
 * order. The initialization, download-request and download-complete handlers end up inside
 * SelfUpdateEventsDispatcher. The repository, reporter, eligibility provider, configuration
 * trigger and dispatcher are the public outputs.
 */
package com.ironsource.aura.sdk.feature.selfupdate.di

import android.content.Context
import com.ironsource.aura.infra.ConnectivityInfoProvider
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.api.sdk_token.SdkTokenData
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi
import com.ironsource.aura.sdk.feature.selfupdate.AppSelfUpdateConfigurationTrigger
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.DefaultAppSelfUpdateEligibilityProvider
import com.ironsource.aura.sdk.feature.selfupdate.model.events.SelfUpdateEventsDispatcher
import com.ironsource.aura.sdk.feature.selfupdate.model.events.download_complete_event.DefaultDownloadCompleteEventHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.events.download_request_event.DefaultDownloadRequestEventHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.events.on_create_application.DefaultInitializationEventHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.file_handler.AppSelfUpdateFileHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.file_handler.DefaultAppSelfUpdateFileHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.install_proccessor.AppSelfUpdateInstallProcessor
import com.ironsource.aura.sdk.feature.selfupdate.model.install_proccessor.DefaultAppSelfUpdateInstallProcessor
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppVersionReporter
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.CompositeAppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.CompositeAppVersionReporter
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.DefaultAppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.DefaultAppVersionReporter
import com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission.DefaultSilentDownloadPermissionStateResolver
import com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission.SilentDownloadPermissionStateResolver
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepository
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepositoryImpl
import com.ironsource.aura.sdk.feature.settings.SettingsApi

/**
 * The constructor arguments are plain parameters, not properties, so only the initializers below
 * can reach them; of sdkTokenData, only selfUpdateEnabled and selfUpdateKeyPrimary are read.
 */
internal class AppSelfUpdateModule(
    context: Context,
    reportManager: AnalyticsReportManager,
    sdkTokenData: SdkTokenData,
    packageInstallerApi: PackageInstallerApi,
    settingsApi: SettingsApi,
    appSelfUpdateApi: AppSelfUpdateApiImpl
) {
    /**
     * Created first because the reporter and most later components receive this same instance.
     */
    val appVersionRepository: AppVersionRepository = AppVersionRepositoryImpl(context)

    /**
     * The composite starts with an empty ArrayList, and apply then adds the default reporter, so
     * after construction its reporters list holds exactly one entry; more could be added through
     * the same list.
     */
    val appSelfUpdateReporter: AppSelfUpdateReporter = CompositeAppSelfUpdateReporter(ArrayList()).apply {
        // This reporter gets its own ConnectivityInfoProvider; the initialization handler below is
        // given a separate new one.
        reporters.add(
            DefaultAppSelfUpdateReporter(
                context,
                reportManager,
                appVersionRepository,
                ConnectivityInfoProvider()
            )
        )
    }

    /**
     * Private because only the eligibility provider below uses it.
     */
    private val silentDownloadPermissionStateResolver: SilentDownloadPermissionStateResolver =
        DefaultSilentDownloadPermissionStateResolver(context)

    // eligibility provider
    val appSelfUpdateEligibilityProvider: AppSelfUpdateEligibilityProvider =
        DefaultAppSelfUpdateEligibilityProvider(
            context,
            silentDownloadPermissionStateResolver
        )

    /**
     * Depends on the repository, the reporter, the eligibility provider and the passed-in API, so
     * it must stay below those three properties; the initialization handler also receives this
     * same trigger.
     */
    val appSelfUpdateConfigurationTrigger: AppSelfUpdateConfigurationTrigger =
        AppSelfUpdateConfigurationTrigger(
            context,
            settingsApi,
            appVersionRepository,
            appSelfUpdateReporter,
            appSelfUpdateEligibilityProvider,
            appSelfUpdateApi
        )

    // app version reporter
    private val appVersionReporter: AppVersionReporter = CompositeAppVersionReporter(ArrayList()).apply {
        // Only DefaultAppVersionReporter is added, and it needs just the report manager; this
        // composite is used only by the initialization handler.
        reporters.add(DefaultAppVersionReporter(reportManager))
    }

    // app file handler
    private val appSelfUpdateFileHandler: AppSelfUpdateFileHandler =
        DefaultAppSelfUpdateFileHandler(
            appSelfUpdateReporter,
            appVersionRepository,
            appSelfUpdateApi
        )

    // install processor
    private val appSelfUpdateInstallProcessor: AppSelfUpdateInstallProcessor =
        DefaultAppSelfUpdateInstallProcessor(
            packageInstallerApi,
            appSelfUpdateFileHandler,
            appSelfUpdateReporter,
            context
        )

    // download request
    private val downloadRequestEventHandler: DefaultDownloadRequestEventHandler =
        DefaultDownloadRequestEventHandler(context, appSelfUpdateReporter, appVersionRepository)

    // init
    private val initializationEventHandler: DefaultInitializationEventHandler =
        DefaultInitializationEventHandler(
            context,
            settingsApi,
            appVersionRepository,
            appVersionReporter,
            appSelfUpdateReporter,
            appSelfUpdateFileHandler,
            appSelfUpdateConfigurationTrigger,
            appSelfUpdateApi,
            sdkTokenData.selfUpdateEnabled,
            ConnectivityInfoProvider()
        )

    // download complete
    private val downloadCompleteEventHandler: DefaultDownloadCompleteEventHandler =
        DefaultDownloadCompleteEventHandler(
            context,
            appVersionRepository,
            packageInstallerApi,
            appSelfUpdateReporter,
            appSelfUpdateInstallProcessor,
            appSelfUpdateFileHandler,
            sdkTokenData.selfUpdateKeyPrimary,
            appSelfUpdateApi
        )

    // events dispatcher
    val appSelfUpdateSelfUpdateEventsHandler: SelfUpdateEventsDispatcher =
        SelfUpdateEventsDispatcher(
            initializationEventHandler,
            downloadRequestEventHandler,
            downloadCompleteEventHandler
        )
}
