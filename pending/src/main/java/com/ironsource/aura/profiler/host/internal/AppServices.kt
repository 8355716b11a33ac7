/*
 * Wires the profiler's host-side object graph as one singleton of lazily built properties. Public
 * entry points such as profileReporter, consentedEventSender and profileSyncManager pull in their
 * dependencies on first read. Kotlin's default lazy is synchronized, so each instance is built
 * once and then shared by every consumer. Persistent state flows through one propertyStore over a
 * private shared-preferences file, which the local data, consent and privacy stores reuse. Profile
 * and event data come through content-provider URIs built from the host package name.
 */
package com.ironsource.aura.profiler.host.internal

import android.content.ContentResolver
import android.content.Context
import app.profile.store.ConsentEventFilter
import app.profile.store.ConsentPropertyStore
import app.profile.store.ConsentStore
import app.profile.store.ConsentedEventSender
import app.profile.store.ContentEventsStore
import app.profile.store.DeviceInfoProvider
import app.profile.store.DeviceInfoSource
import app.profile.store.EventsStore
import app.profile.store.EventsTable
import app.profile.store.HostAppInfoProvider
import app.profile.store.HostAppInfoSource
import app.profile.store.HostConfigRepository
import app.profile.store.InstalledAppsCollector
import app.profile.store.InstalledAppsSource
import app.profile.store.JsonSerializer
import app.profile.store.KeyValueStore
import app.profile.store.LocalDataSource
import app.profile.store.LocalDataStore
import app.profile.store.NetworkClient
import app.profile.store.PrivacyConsentHolder
import app.profile.store.PrivacyPropertyStorage
import app.profile.store.PrivacySettings
import app.profile.store.PrivacyStore
import app.profile.store.ProfileBuilder
import app.profile.store.ProfileContentProvider
import app.profile.store.ProfileDataSource
import app.profile.store.ProfileMergingSource
import app.profile.store.ProfileProviderClient
import app.profile.store.ProfileReporter
import app.profile.store.ProfileRepository
import app.profile.store.ProfileStore
import app.profile.store.ProfileSyncManager
import app.profile.store.ProfileSyncer
import app.profile.store.ProfilerNetwork
import app.profile.store.ProfilerNetworkClient
import app.profile.store.SharedPrefsKeyValueStore
import app.profile.store.StoredProfileProvider
import app.profile.store.StoredProfileSource
import app.profile.store.UserProfileBuilder
import app.profile.store.VersionedPropertyStore
import app.settings2.PackageSettingsStore
import com.google.gson.Gson
import com.ironsource.aura.profiler.api.user_profile.UserProfileTableDescriptor

/**
 * Manual DI container (service locator style).
 *
 * Every dependency is created lazily on first use; [appContext] has to be set before any of them is accessed.
 */
internal object AppServices {

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, and only when a lazy block that needs it first runs,
     * not when the object loads.
     */
    lateinit var appContext: Context

    /**
     * The first read builds consentStore, localDataSource, profileSource and profilerNetwork, and
     * through profileSource also the remote content-provider client.
     */
    val profileReporter by lazy {
        ProfileReporter(consentStore, localDataSource, profileSource, profilerNetwork)
    }

    val consentedEventSender by lazy {
        ConsentedEventSender(eventsStore, consentEventFilter)
    }

    private val consentEventFilter: ConsentEventFilter by lazy {
        ConsentEventFilter(localDataSource)
    }

    /**
     * Events table exposed through the content provider of the host package.
     */
    private val eventsStore: EventsStore by lazy {
        // The URI comes from the host's own package name, so events go to the provider registered
        // under that package.
        ContentEventsStore(
            contentResolver,
            EventsTable.contentUri(appContext.packageName)
        )
    }

    private val packageSettingsStore by lazy {
        PackageSettingsStore(contentResolver, appContext.packageName)
    }

    /**
     * profileSource and profileSyncer both depend on profileDataSource, and lazy ensures they
     * receive the same ProfileRepository instance.
     */
    val profileSyncManager by lazy {
        ProfileSyncManager(profileSource, profileSyncer, hostConfigRepository)
    }

    private val hostConfigRepository: HostConfigRepository by lazy {
        HostConfigRepository(localDataSource)
    }

    /**
     * Takes the raw profileDataSource rather than the merged profileSource, plus the shared
     * localDataSource.
     */
    private val profileSyncer: ProfileSyncer by lazy {
        ProfileSyncer(
            privacySettings,
            profileDataSource,
            profileBuilder,
            networkClient,
            hostAppInfoSource,
            localDataSource
        )
    }

    private val hostAppInfoSource: HostAppInfoSource by lazy {
        HostAppInfoProvider(appContext)
    }

    private val networkClient: NetworkClient by lazy {
        ProfilerNetworkClient(profilerNetwork)
    }

    private val profileBuilder: ProfileBuilder by lazy {
        // Combines installed apps, device info and the previously stored profile, which is read
        // back through localDataSource.
        UserProfileBuilder(installedAppsSource, deviceInfoSource, storedProfileSource)
    }

    private val storedProfileSource: StoredProfileSource by lazy {
        StoredProfileProvider(localDataSource)
    }

    private val deviceInfoSource: DeviceInfoSource by lazy {
        DeviceInfoProvider(appContext)
    }

    private val installedAppsSource: InstalledAppsSource by lazy {
        InstalledAppsCollector(appContext)
    }

    private val privacySettings: PrivacySettings by lazy {
        PrivacyConsentHolder(privacyStore)
    }

    private val privacyStore: PrivacyStore by lazy {
        PrivacyPropertyStorage(propertyStore)
    }

    /**
     * One ProfilerNetwork is shared by profileReporter and networkClient.
     */
    private val profilerNetwork: ProfilerNetwork by lazy {
        ProfilerNetwork()
    }

    /**
     * Combines the profile data source with the locally stored data.
     */
    private val profileSource: ProfileMergingSource by lazy {
        ProfileMergingSource(profileDataSource, localDataSource)
    }

    /**
     * Data source through which the host app gets its profile data.
     */
    val profileDataSource: ProfileDataSource by lazy {
        // Public so the host can read profile data directly; it is the same instance that
        // profileSource and profileSyncer use.
        ProfileRepository(remoteProfileProviderClient)
    }

    /**
     * Content provider client.
     */
    private val remoteProfileProviderClient: ProfileProviderClient by lazy {
        ProfileContentProvider(
            contentResolver,
            UserProfileTableDescriptor.contentUri(appContext.packageName)
        )
    }

    /**
     * Content resolver.
     */
    val contentResolver : ContentResolver by lazy {
        // The resolver is captured from appContext on first use, so if appContext is reassigned
        // later, this resolver and every store built on it keep the first context.
        appContext.contentResolver
    }

    /**
     * Wraps a ProfileStore over the shared propertyStore, so local data, consent and privacy
     * settings all live in one preferences file.
     */
    val localDataSource: LocalDataSource by lazy {
        LocalDataStore(ProfileStore(propertyStore))
    }

    private val consentStore: ConsentStore by lazy {
        ConsentPropertyStore(propertyStore)
    }

    val propertyStore: VersionedPropertyStore by lazy {
        // Every consumer shares this single instance together with its fixed version string.
        VersionedPropertyStore(keyValueStore, jsonSerializer, "1")
    }

    private val jsonSerializer: JsonSerializer by lazy {
        JsonSerializer(gson)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    private val keyValueStore: KeyValueStore by lazy {
        // The bucket name is fixed, so values persist across process restarts, and MODE_PRIVATE
        // limits the file to this app.
        SharedPrefsKeyValueStore(
            appContext.getSharedPreferences("com.ironsource.aura.profiler.host.GLOBAL_OBJECT_BUCKET", Context.MODE_PRIVATE)
        )
    }
}
