package com.ironsource.aura.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.ironsource.aura.analytics.Auralytics;
import com.ironsource.aura.analytics.Tracker;
import com.ironsource.aura.infra.GaidInfo;
import com.ironsource.aura.infra.GaidManager;
import com.ironsource.aura.infra.InfraConfig;
import com.ironsource.aura.infra.RetryableRequestManager;
import com.ironsource.aura.infra.VolleyRequestManager;
import com.ironsource.aura.infra.utils.PackageManagerUtils;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.analytics.SdkConversionFunnelReporter;
import com.ironsource.aura.sdk.api.sdk_token.SDKTokenExtractor;
import com.ironsource.aura.sdk.api.sdk_token.SdkTokenData;
import com.ironsource.aura.sdk.api.sdk_token.SdkTokenDecryptor;
import com.ironsource.aura.sdk.db.DatabaseMigrationHelper;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.cd.MetaDataType;
import com.ironsource.aura.sdk.feature.delivery.AuraDelivery;
import com.ironsource.aura.sdk.feature.delivery.DeliveryApi;
import com.ironsource.aura.sdk.feature.delivery.TrackPackagesBroadcastReceiver;
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryDownloadCompletedBroadcastReceiver;
import com.ironsource.aura.sdk.feature.incrementality.Incrementality;
import com.ironsource.aura.sdk.feature.incrementality.IncrementalityApi;
import com.ironsource.aura.sdk.feature.incrementality.impression.IncrementalityImpressionReporter;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerFactory;
import com.ironsource.aura.sdk.feature.offers.Offers;
import com.ironsource.aura.sdk.feature.offers.OffersApi;
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionApi;
import com.ironsource.aura.sdk.feature.promotions.data.AppsPromotion;
import com.ironsource.aura.sdk.feature.remote.RemoteSystem;
import com.ironsource.aura.sdk.feature.remote.RemoteSystemApi;
import com.ironsource.aura.sdk.feature.remote.reporter.RemoteClientDeliveryReporter;
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApi;
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl;
import com.ironsource.aura.sdk.feature.selfupdate.di.AppSelfUpdateModule;
import com.ironsource.aura.sdk.feature.selfupdate.di.AppSelfUpdateModuleSupplier;
import com.ironsource.aura.sdk.feature.settings.Settings;
import com.ironsource.aura.sdk.feature.settings.SettingsApi;
import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting;
import com.ironsource.aura.sdk.feature.tracking.api.TrackingApi;
import com.ironsource.aura.sdk.feature.tracking.data.Tracking;
import com.ironsource.aura.sdk.feature.updates.Updates;
import com.ironsource.aura.sdk.feature.updates.UpdatesApi;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.log.IAuraLogger;
import com.ironsource.aura.sdk.utils.AuraInstanceDatastore;
import com.ironsource.aura.sdk.utils.AutomationHelper;
import com.ironsource.aura.sdk.utils.JobUtils;
import com.ironsource.aura.sdk.utils.Utils;
import com.ironsource.aura.sdk.utils.daily_task.DailyAppTasksJobService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * This is the main class of the SDK.
 * <p>Use this class to initialize the SDK and obtain an appropriate API client instance which will
 * provide a convenient interface to communicate with it.
 * <p>Before you can do so, you need to {@link #getInstance(SdkContext) get} the current instance
 * (initialized with the {@link #newInstance(AuraConfiguration) newInstance()} method).
 * <p>Example:
 * <pre>
 *     {@code
 *        Aura sdkInstance = Aura.getInstance(sdkContext);
 *        sdkInstance.setLogEnabled(true);
 *        DeliveryApi deliveryClient = sdkInstance.getDeliveryApi();
 *        ...
 *     }
 * </pre>
 *
 */
public class Aura {

    public final static String PRODUCT = "sdk";
    public final static int PRODUCT_VERSION_CODE = 301002;
    public final static String PRODUCT_VERSION_NAME = "3.1.0.2";
    public final static String QUERY_PARAM_PROFILER_ENRICHMENT_ENABLED = "ewup";
    public static boolean DEBUG = false;

    private final Context context;
    private final SdkContext sdkContext;
    private final AuraInstanceDatastore instanceDatastore;
    private final AuraConfiguration configuration;
    private static Map<String, Aura> instances = new HashMap<>();
    private AnalyticsReportManager reportManager;
    private ClientDescriptor clientDescriptor;
    private SettingsApi settingsApi;
    private TrackingApi trackingApi;
    private AppsPromotionApi appsPromotionApi;
    private DeliveryApi deliveryApi;
    private RemoteSystemApi remoteSystemApi;
    private PackageInstallerApi packageInstallerApi;
    private OffersApi offersApi;
    private IncrementalityApi incrementalityApi;
    private ServerUrlContainer serverUrlContainer;
    private UpdatesApi updatesApi;
    private String apeApiToken;
    private AppSelfUpdateApi appSelfUpdateApi;

    private Aura(AuraConfiguration configuration) {

        long startInitTime = System.nanoTime();
        Auralytics.DEBUG = DEBUG;
        InfraConfig.DEBUG = DEBUG;

        context = configuration.getContext().getApplicationContext();
        this.configuration = configuration;
        sdkContext = new SdkContext(configuration.getProduct());
        Aura.instances.put(configuration.getProduct(), this);
        instanceDatastore = new AuraInstanceDatastore(sdkContext, "AuraSdkSharedPref");
        AutomationHelper.prepareInjectedFilesIfNeeded(context);
        SdkTokenData sdkTokenData = extractSdkToken(configuration);
        setupConnectionProvider(configuration);
        initReportManager(configuration, sdkTokenData);

        setAllowedOverMobileData(configuration.isAllowedOverMobileData());
        setAllowedOverRoaming(configuration.isAllowedOverRoaming());

        getGaidManager().getGaid(new GaidManager.OnGaidLoadedListener() {
            @Override
            public void onLoaded(GaidInfo info) {
                reportManager.reportUserCustomDimension(13, info.getGaid());
                reportManager.reportUserCustomDimension(17, String.valueOf(info.isLimitAdTrackingEnabled()));
                reportUserActivity();
            }

            @Override
            public void onLoadFailed() {
                BooleanSetting gaidLoadFailReportEnabled = new BooleanSetting("gaidLoadFailReportEnabled", false);
                if (settingsApi != null && settingsApi.get(gaidLoadFailReportEnabled)) {
                    sdkContext.getReportManager().reportDevEvent("GAID load - fail", "triggered by Aura init", null);
                }
                reportUserActivity();
            }

        });

        migrateDatabase();

        initServices(configuration, sdkTokenData);

        RetryableRequestManager.getInstance(context).init();
        applyGdprEndpoint(sdkTokenData);
        handleHostAppUpgrade(sdkTokenData);
        if (sdkTokenData.getSelfUpdateEnabled()) {
            scheduleDailyTasks(sdkTokenData);
        }
        Utils.enableComponent(context, TrackPackagesBroadcastReceiver.class);
        Utils.enableComponent(context, DeliveryDownloadCompletedBroadcastReceiver.class);
        ALog.INSTANCE.logPerformance("Aura SDK " + PRODUCT_VERSION_NAME + "(" + PRODUCT_VERSION_CODE + ") initialized", startInitTime);
    }

    /**
     * @return a list of the currently initialized {@link DeliveryApi}.
     */
    public static List<DeliveryApi> getDeliveryImplementations() {
        List<DeliveryApi> list = new ArrayList<>();
        for (String product : Aura.instances.keySet()) {
            list.add(Aura.instances.get(product).getDeliveryApi());
        }

        return list;
    }

    /**
     * Creates a new instance of the SDK based on the given configuration.
     *
     * @param configuration main configuration object
     * @return {@link Aura} instance
     */
    public synchronized static Aura newInstance(AuraConfiguration configuration) {

        try {
            return new Aura(configuration);
        } catch (RuntimeException e) {
            Aura.instances.remove(configuration.getProduct());
            throw e;
        }
    }

    /**
     * Call this method to get the current SDK instance after it has been initialized
     * with {@link #newInstance(AuraConfiguration)}.
     *
     * @return {@link Aura} instance
     */
    public static Aura getInstance() {
        return instances.isEmpty() ? null : instances.values().iterator().next();
    }

    /**
     * Call this method to get the current SDK instance after it has been initialized
     * with {@link #newInstance(AuraConfiguration)}.
     *
     * @param sdkContext {@link SdkContext} instance of the given context
     * @return {@link Aura} instance
     */
    public static Aura getInstance(SdkContext sdkContext) {
        return instances.get(sdkContext.getProduct());
    }

    /**
     * Adds conversion funnel reporters to the SDK.
     *
     * @param reporter the {@link SdkConversionFunnelReporter} to add
     */
    public void addConversionFunnelReporter(SdkConversionFunnelReporter reporter) {
        reportManager.addConversionFunnelReporter(reporter);
    }

    /**
     * Clears the network cache and the settings.
     */
    public void clearCache() {
        VolleyRequestManager.INSTANCE.clearCache(context);
        settingsApi.clear();
    }

    /**
     * Gets the {@link Tracker} instance
     * which can be used to report some custom analytics report.
     *
     * @return Reporter instance
     */
    public Tracker getAnalyticsTracker() {
        return getReportManager().getTracker();
    }

    /**
     * Gets the aura analytics sdk user id.
     *
     * @return user id reported by sdk Analytics module
     */
    public String getAnalyticsUserId() {
        return reportManager.getSdkReporterUserId();
    }

    /**
     * Gets the client descriptor.
     *
     * @return client descriptor
     */
    public ClientDescriptor getClientDescriptor() {
        return clientDescriptor;
    }

    /**
     * Gets the API client responsible for downloading and installing client packages
     * on the device.
     *
     * @return API client instance
     */
    public DeliveryApi getDeliveryApi() {
        return deliveryApi;
    }

    /**
     * Returns the {@link GaidManager} instance.
     * @return Return the {@link GaidManager} instance.
     */
    public GaidManager getGaidManager() {
        return GaidManager.getInstance(context);
    }

    /**
     * Gets the API client responsible for operations related to App Promotions.
     *
     * @return API client instance
     */
    public AppsPromotionApi getAppsPromotionApi() {
        return appsPromotionApi;
    }

    /**
     * Gets the {@link IncrementalityApi} object to be able use incrementality.
     * @return {@link IncrementalityApi} object
     */
    public IncrementalityApi getIncrementalityApi() {
        return incrementalityApi;
    }

    /**
     * Gets a container for the {@link AuraConfiguration} used to initialize the SDK.
     *
     * @return Container for the configurations
     */
    public AuraConfiguration getAuraConfiguration() {
        return configuration;
    }

    /**
     * Gets the API client responsible for installing client packages on the device via the system's
     * package installer.
     *
     * @return API client instance
     */
    public PackageInstallerApi getPackageInstallerApi() {
        return packageInstallerApi;
    }

    /**
     * Gets the API client responsible for getting the list of available offers.
     *
     * @return API client instance
     */
    public OffersApi getOffersApi() {
        return offersApi;
    }

    /**
     * Installs the Aura APK on the device.
     */
    public void installAura() {
        remoteSystemApi.deliverRemoteClient(null);
    }

    /**
     * Sends a GDPR request.
     *
     * @param requestType the request type
     * @param value       the request value
     * @param params      additional request parameters
     * @param listener    the listener for the request result
     */
    public void sendGdprRequest(GdprManager.RequestType requestType, String value, Map<String, String> params,
                                GdprManager.RequestListener listener) {
        GdprManager.getInstance(sdkContext).sendGdprRequest(requestType, value, params, listener);
    }

    /**
     * Applies the GDPR endpoint given by the SDK token.
     *
     * @param sdkTokenData SDK token
     */
    private void applyGdprEndpoint(SdkTokenData sdkTokenData) {
        GdprManager.getInstance(sdkContext).setGdprEndpoint(sdkTokenData.getGdprEndpoint());
    }

    /**
     * Gets the API client responsible for communicating with the remote service provider and
     * querying details for remote clients or the provider itself.
     *
     * @return API client instance
     */
    public RemoteSystemApi getRemoteSystemApi() {
        return remoteSystemApi;
    }

    /**
     * Gets the API client responsible for tracking & packages.
     *
     * @return API client instance
     */
    public TrackingApi getTrackingApi() {
        return trackingApi;
    }

    /**
     * Gets the API client responsible for loading and getting SDK's settings.
     *
     * @return API client instance
     */
    public SettingsApi getSettingsApi() {
        return settingsApi;
    }

    /**
     * Gets the API client responsible for giving ability to manage the client to
     * update manually or automatically.
     *
     * @return API client instance
     */
    public UpdatesApi getUpdatesApi() {
        return updatesApi;
    }

    /**
     * @return a module that allows performing self update operations
     */
    public AppSelfUpdateApi getAppSelfUpdateApi() {
        return appSelfUpdateApi;
    }

    /**
     * Allows you to select whether or not to allow downloading updates over mobile data.
     *
     * @param allowed whether to allow over mobile data
     */
    public void setAllowedOverMobileData(boolean allowed) {
        VolleyRequestManager.INSTANCE.setAllowedOverMobileData(allowed);
    }

    /**
     * Allows you to select whether or not to allow downloading updates over roaming.
     *
     * @param allowed whether to allow over roaming
     */
    public void setAllowedOverRoaming(boolean allowed) {
        VolleyRequestManager.INSTANCE.setAllowedOverRoaming(allowed);
    }

    /**
     * Sets the extended configuration for the Auralytics module.
     *
     * @param configuration Extended configuration
     */
    public void setAuralyticsConfiguration(AuralyticsConfiguration configuration) {
        reportManager.setAdvancedConfiguration(configuration);
    }

    /**
     * Sets additional resource ID for offers icon.
     *
     * @param iconResId the id of the resource
     */
    public void setIconResId(int iconResId) {
        HostingAppResourcesHolder.INSTANCE.setIconResId(iconResId);
    }

    /**
     * Enables or disables the debug logging mechanism.
     *
     * @param logEnabled should log
     */
    public void setLogEnabled(final boolean logEnabled) {
        ALog.INSTANCE.setEnabled(logEnabled);
    }

    /**
     * Sets a custom logger.
     *
     * @param logger the custom logger to use
     */
    public void setLogger(IAuraLogger logger) {
        ALog.INSTANCE.setLogger(logger);
    }

    /**
     * Sets the retry policy for network connections.
     *
     * @param timeout     the socket timeout (milliseconds)
     * @param maxRetries  the maximum number of retries
     * @param backOffMult the backoff multiplier for the policy
     */
    public void setRetryPolicy(int timeout, int maxRetries, float backOffMult) {
        VolleyRequestManager.INSTANCE.setRetryPolicy(timeout, maxRetries, backOffMult);
    }

    /**
     * Sets this SDK to use staging servers. (default is <b>false</b>)
     *
     * @param stagingMode should be enabled
     */
    public void setStagingMode(boolean stagingMode) {
        serverUrlContainer.setStagingEnabled(stagingMode);
    }

    /**
     * Sets this SDK to use internal test setting. (default is <b>false</b>)
     *
     * @param testMode should be enabled
     */
    public void setTestMode(boolean testMode) {
        serverUrlContainer.setTestEnabled(testMode);
    }

    /**
     * Reports via exception listener all exceptions thrown by the SDK to allow
     * graceful handling of said exceptions in the host application.
     *
     * @param exceptionListener the listener for SDK exceptions
     */
    public void setSdkExceptionListener(SdkExceptionListener exceptionListener) {
        ALog.INSTANCE.setExceptionListener(exceptionListener);
    }

    /**
     * Clears the cache and reloads the settings if self update is enabled and the host app
     * was upgraded, then stores the current host app version.
     *
     * @param sdkTokenData SDK token
     */
    private void handleHostAppUpgrade(SdkTokenData sdkTokenData) {
        int currentVersion = PackageManagerUtils.getApplicationVersionCode(context);
        int lastVersion = instanceDatastore.getInt("com.ironsource.aura.PREF_STORED_HOST_APP_VERSION", -1);

        if (sdkTokenData.getSelfUpdateEnabled() && lastVersion != -1 && currentVersion > lastVersion) {
            clearCache();
            settingsApi.load(null);
        }

        instanceDatastore.putInt("com.ironsource.aura.PREF_STORED_HOST_APP_VERSION", currentVersion);
    }

    private void migrateDatabase() {

        ActiveAndroid.setLoggingEnabled(DEBUG);
        int currentVersion = PRODUCT_VERSION_CODE;
        int oldVersion = DatabaseMigrationHelper.getDatabaseVersion(sdkContext);
        boolean needToMigrate = currentVersion > oldVersion;
        if (needToMigrate) {
            DatabaseMigrationHelper.onUpgrade(sdkContext, oldVersion, currentVersion);
        }
    }

    private void setupConnectionProvider(AuraConfiguration configuration) {
        final SdkConnectionProvider connectionProvider = configuration.getSdkConnectionProvider();
        if (connectionProvider != null) {
            VolleyRequestManager.INSTANCE.setSdkConnectionProvider(new com.ironsource.aura.infra.SdkConnectionProvider() {
                @Override
                public HttpURLConnection getConnection(URL url) {
                    return connectionProvider.getConnection(url);
                }
            });
        }
    }

    private void scheduleDailyTasks(SdkTokenData sdkTokenData) {
        if (JobUtils.isJobScheduled(context, DailyAppTasksJobService.JOB_ID)) {
            ALog.INSTANCE.w("Job already scheduled - ignoring");
            return;
        }
        DailyAppTasksJobService.schedule(context, sdkTokenData.getSelfUpdateEnabled());
    }

    /**
     * Adds a custom parameter containing application-specific data to the client descriptor
     * sent with requests.
     *
     * @param paramName      the param name
     * @param paramValue     the param value
     * @param metaDataType   the param type {@link MetaDataType}
     */
    public void putRequestMetaData(String paramName, Object paramValue,
                                   MetaDataType metaDataType) {
        clientDescriptor.putParam(paramName, paramValue, metaDataType);
    }

    /**
     * Adds a custom parameter containing application-specific data to the client descriptor
     * sent with requests, without affecting the request cache.
     *
     * @param paramName      the param name
     * @param paramValue     the param value
     * @see MetaDataType     {@link MetaDataType}
     */
    public void putRequestMetaData(String paramName, Object paramValue) {
        putRequestMetaData(paramName, paramValue, MetaDataType.DONT_AFFECT_REQUEST_CACHE);
    }

    /**
     * Adds custom parameters containing application-specific data to the client descriptor
     * sent with requests.
     *
     * @param jsonObject     the param value
     * @param metaDataType   the param type {@link MetaDataType}
     */
    public void putRequestMetaData(JSONObject jsonObject, MetaDataType metaDataType) {
        clientDescriptor.putParams(jsonObject, metaDataType);
    }

    /**
     * Adds custom parameters containing application-specific data to the client descriptor
     * sent with requests, without affecting the request cache.
     *
     * @param jsonObject     the param value
     * @see MetaDataType     {@link MetaDataType}
     */
    public void putRequestMetaData(JSONObject jsonObject) {
        putRequestMetaData(jsonObject, MetaDataType.DONT_AFFECT_REQUEST_CACHE);
    }

    private void initServices(AuraConfiguration config, SdkTokenData sdkTokenData) {
        serverUrlContainer = new ServerUrlContainer(sdkTokenData.getApeApiEndpoint(), sdkTokenData.getApeApiTestEndpoint());
        apeApiToken = sdkTokenData.getApeApiToken();
        String versionName = config.getProductVersionName();
        int versionCode = config.getProductVersionCode();
        String brand = sdkTokenData.getBrand();
        String customer = sdkTokenData.getCustomer();
        String environment = sdkTokenData.getEnvironment();
        clientDescriptor = new ClientDescriptor(sdkContext, config.getProduct(), versionName, versionCode, brand, customer, environment, sdkTokenData.getUseLocaleTag());
        clientDescriptor.putParam("ribn", config.getHostingBrand(), MetaDataType.AFFECT_REQUEST_CACHE);

        HashMap<String, String> queryParams = new HashMap<>();
        if (config.isProfilerEnrichmentEnabled()) {
            queryParams.put(QUERY_PARAM_PROFILER_ENRICHMENT_ENABLED, Boolean.toString(true));
        }

        settingsApi = new Settings(sdkContext, serverUrlContainer, queryParams);
        trackingApi = new Tracking(sdkContext);
        appsPromotionApi = new AppsPromotion(sdkContext, clientDescriptor, queryParams, serverUrlContainer, apeApiToken);
        offersApi = new Offers(sdkContext, serverUrlContainer, queryParams);
        initDelivery(config, sdkTokenData);
        initPackageInstaller(config, sdkTokenData);
        initSelfUpdate(sdkTokenData);
        remoteSystemApi = new RemoteSystem(sdkContext, sdkTokenData.getRemoteProviderPackageName(), sdkTokenData.getRemoteClients(), new RemoteClientDeliveryReporter(reportManager));
        updatesApi = new Updates(sdkContext.getContext(), sdkContext.getClientDescriptor(), queryParams, apeApiToken, serverUrlContainer);

        incrementalityApi = new Incrementality(sdkContext, new IncrementalityImpressionReporter(sdkContext), clientDescriptor, offersApi);
    }

    private void initSelfUpdate(SdkTokenData sdkTokenData) {
        AppSelfUpdateApiImpl appSelfUpdateApiImpl = new AppSelfUpdateApiImpl(instanceDatastore);
        appSelfUpdateApi = appSelfUpdateApiImpl;
        AppSelfUpdateModuleSupplier instance = AppSelfUpdateModuleSupplier.INSTANCE;
        instance.initSelfUpdateModule(context, reportManager, sdkTokenData, packageInstallerApi, settingsApi, appSelfUpdateApiImpl);
        final AppSelfUpdateModule appSelfUpdateModule = instance.getAppSelfUpdateModule();
        if (appSelfUpdateModule != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    appSelfUpdateModule.getAppSelfUpdateSelfUpdateEventsHandler().onInitialization();
                }
            });
            executor.shutdown();
        }

    }

    /**
     * Reports the "new user" event once and the "active" event, unless hosted by OOBE/AppManager.
     */
    private void reportUserActivity() {
        if (DatabaseMigrationHelper.isHostedByOobe(sdkContext) || DatabaseMigrationHelper.isHostedByAppScrubber(sdkContext)) {
            return;
        }

        if (!instanceDatastore.contains("com.ironsource.aura.PREF_IS_NEW_USER_REPORTED")) {
            reportManager.reportEventUser("new user", null);
            instanceDatastore.putBoolean("com.ironsource.aura.PREF_IS_NEW_USER_REPORTED", true);
        }
        // Avoid sending "active" reports for OOBE/AppManager itself
        if (!DatabaseMigrationHelper.isHostedByOobe(sdkContext) && !DatabaseMigrationHelper.isHostedByAppScrubber(sdkContext)) {
            reportManager.reportEventUser("active", null);
        } else {
            ALog.INSTANCE.d("SDK is hosted by OOBE/AppManager - skipping active user report");
        }
    }

    private void initDelivery(AuraConfiguration configuration, SdkTokenData sdkTokenData) {
        if (configuration.getCustomDeliveryProvider() == null) {
            deliveryApi = new AuraDelivery(sdkContext, sdkTokenData.getApkPublicKeyPrimary(), sdkTokenData.getApkPublicKeyBackup());
        } else {
            deliveryApi = configuration.getCustomDeliveryProvider().createDelivery(sdkContext);
        }
    }

    private void initPackageInstaller(AuraConfiguration configuration, SdkTokenData sdkTokenData) {
        if (configuration.getCustomPackageInstallerProvider() != null) {
            packageInstallerApi = configuration.getCustomPackageInstallerProvider().createPackageInstaller(this.sdkContext);
        }
        if (packageInstallerApi == null) {
            packageInstallerApi = PackageInstallerFactory.createPackageInstaller(this.sdkContext, sdkTokenData.getRemoteProviderPackageName());
        }
    }
    
    private SdkTokenData extractSdkToken(AuraConfiguration sdkConfiguration) {
        long startTimeNs = System.nanoTime();
        try {
            String sdkOptions = new SDKTokenExtractor().extract(context);
            String json = new SdkTokenDecryptor().decrypt(sdkOptions);
            SdkTokenData sdkTokenData = Utils.getSharedGson().fromJson(json, SdkTokenData.class);
            sdkTokenData.setInternalProductKey(sdkConfiguration.getProduct());
            if (!Utils.isValidUrl(sdkTokenData.getApeApiEndpoint())) {
                ALog.INSTANCE.e("Invalid server url provided: " + sdkTokenData.getApeApiEndpoint());
                throw new IllegalArgumentException("Invalid server url provided: " + sdkTokenData.getApeApiEndpoint());
            }

            if (!TextUtils.isEmpty(sdkTokenData.getApeApiTestEndpoint()) && !Utils.isValidUrl(sdkTokenData.getApeApiTestEndpoint())) {
                ALog.INSTANCE.e("Invalid test server url provided: " + sdkTokenData.getApeApiTestEndpoint());
            }
            ALog.INSTANCE.logPerformance("Created and validated SDK token", startTimeNs);
            return sdkTokenData;
        } catch (Exception e) {
            ALog.INSTANCE.e("Invalid token: " + e.toString());
            throw new InvalidSdkTokenException("Invalid token: ", e);
        }
    }

    private void initReportManager(AuraConfiguration config, SdkTokenData sdkTokenData) {
        reportManager = new AnalyticsReportManager(sdkContext, config.getAuralyticsConfiguration());
        reportManager.setBiEndpoints(sdkTokenData.getBiEndpoint(), sdkTokenData.getBiEndpointBulk());
        reportManager.reportProductDetails(config.getProduct(), config.getProductVersionName(), config.getProductVersionCode());
        if (!instanceDatastore.contains("com.ironsource.aura.PREF_IS_NEW_USER_REPORTED")) {    // could be a new client we never met before
            reportManager.reportCustomerData(sdkTokenData.getBrand(), sdkTokenData.getCustomer(), sdkTokenData.getEnvironment());
        }
    }

    /**
     * Gets the data store of the SDK instance.
     *
     * @return data store of the SDK
     */
    public AuraInstanceDatastore getInstanceDatastore() {
        return instanceDatastore;
    }

    /**
     * @return report manager instance
     */
    public AnalyticsReportManager getReportManager() {
        return reportManager;
    }

    /**
     * Gets authentication token for APE API requests.
     *
     * @return authentication token
     */
    public String getApeApiToken() {
        return apeApiToken;
    }

    /**
     * Gets the application context.
     *
     * @return application context
     */
    public Context getContext() {
        return context;
    }

    public class ServerUrlContainer {
        private String apeApiEndpoint;
        private String apeApiTestEndpoint;
        private boolean testMode;
        private boolean stagingMode;

        private ServerUrlContainer(String apeApiEndpoint, String apeApiTestEndpoint) {
            this.apeApiEndpoint = apeApiEndpoint;
            this.apeApiTestEndpoint = apeApiTestEndpoint;
        }

        private void setStagingEnabled(boolean enabled) {
            stagingMode = enabled;
        }

        private void setTestEnabled(boolean enabled) {
            this.testMode = enabled;
        }

        public String getServerUrl() {
            if (!DatabaseMigrationHelper.isHostedByOobe(sdkContext) && !DEBUG) {
                return apeApiEndpoint;
            }
            String url = testMode && !TextUtils.isEmpty(apeApiTestEndpoint) ? apeApiTestEndpoint : apeApiEndpoint;

            if (stagingMode) {
                String[] arr = url.split("\\.");
                arr[0] = arr[0] + "-staging";
                url = TextUtils.join(".", arr);
            }

            ALog.INSTANCE.d(url);
            return url;
        }
    }
}
