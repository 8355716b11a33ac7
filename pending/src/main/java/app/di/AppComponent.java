/*
 * Builds a dependency graph for an ad component. The constructor creates dozens of value providers
 * in dependency order, and the overridden accessors and factory methods only read from them. Most
 * providers are passed through cached. Listener providers from this class and from parentComponent
 * are merged into sets with ProviderSetFactory builders, and each builder-built set is consumed by
 * exactly one notifier-typed provider. getCache, getConfig, getEvents, getBanner and getRequests
 * hand out five of those notifiers. Each factory receives provider fields assigned earlier, so the
 * constructor's statement order is the dependency order, and moving a line above its inputs would
 * pass null.
 */
package app.di;

import adevents.AdEventListener;
import android.view.View;

import banner.BannerProviders;

import com.google.android.gms.internal.ads.h;
import com.google.gson.internal.f_2;
import com.google.gson.internal.g_2;

import device.DeviceListener;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import shared.SharedProviders;
import signals.exchange.ExchangeListener;
import util.Lists;
import v4.AppContext;

public final class AppComponent extends AdComponentBase {
    /**
     * Many factories below draw shared sources and collection providers from it, and createSession
     * and both snapshot methods also read it directly.
     */
    public final h parentComponent;
    public final AppContext appContext;
    /**
     * createSession reads its view, layout, options, index, enabled and visible fields directly;
     * the module itself is also passed to viewProvider, dataSet and trackerSet.
     */
    public final ViewModule clientFactory;
    /**
     * Created in the constructor and handed only to the deviceListenerProvider factory.
     */
    public final Lists lockHolder;
    /**
     * Created in the constructor and passed only to the deviceProvider factory.
     */
    public final f_2 gsonHelper;
    /**
     * Raw-typed; it feeds both eventProvider and titleProvider, each paired with the same
     * ListenerModule.
     */
    public ValueProvider configProvider;
    /**
     * Left unwrapped because the configProvider factory casts it to ClientInfoFactory, and that
     * cast needs the very object ClientInfoFactory.create returned.
     */
    public ValueProvider<ClientInfo> clientProvider;
    public ValueProvider<RequestInfo> requestProvider;
    public ValueProvider<SessionInfo> sessionProvider;
    public ValueProvider<SettingsState> settingsProvider;
    public ValueProvider<JSONObject> jsonProvider;
    public ValueProvider<ListenerEntry<CacheListener>> eventProvider;
    public ValueProvider<AdapterListener> adapterProvider;
    public ValueProvider<HeaderInfo> headerProvider;
    public ValueProvider<Set<ListenerEntry<CacheListener>>> listenerProvider;
    public ValueProvider<Set<ListenerEntry<CacheListener>>> listenerSetProvider;
    public ValueProvider<CacheNotifier> cacheProvider;
    public ValueProvider<BannerHandler> bannerProvider;
    public ValueProvider<ListenerEntry<FeatureListener>> bannerSetProvider;
    public ValueProvider<ConnectionInfo> connectionProvider;
    public ValueProvider<ConnectionHolder> connectionHolderProvider;
    public ValueProvider<RequestHolder> requestHolderProvider;
    public ValueProvider<View> viewProvider;
    public ValueProvider<ServiceState> serviceProvider;
    public ValueProvider<ListenerEntry<FeatureListener>> serviceSetProvider;
    public ValueProvider<Set<ListenerEntry<FeatureListener>>> serviceSet;
    public ValueProvider<FeatureNotifier> featuresProvider;
    public ValueProvider<MediaLoader> mediaProvider;
    public ValueProvider<MediaHolder> mediaHolderProvider;
    public ValueProvider<ListenerEntry<MediaListener>> mediaListenerProvider;
    public ValueProvider<ListenerEntry<MediaListener>> mediaBridgeProvider;
    public ValueProvider<ListenerEntry<MediaListener>> mediaSourceProvider;
    public ValueProvider<Set<ListenerEntry<MediaListener>>> mediaSourceSet;
    public ValueProvider<EventNotifier> eventsProvider;
    public ValueProvider<ListenerEntry<PageListener>> pageProvider;
    public ValueProvider<ListenerEntry<PageListener>> pageListenerProvider;
    public ValueProvider<ListenerEntry<RouterListener>> routerListenerProvider;
    public ValueProvider<Set<ListenerEntry<RouterListener>>> routerListenerSet;
    public ValueProvider<RouterNotifier> routerProvider;
    public ValueProvider<ListenerEntry<PageListener>> routeProvider;
    public ValueProvider<ListenerEntry<PageListener>> routeListenerProvider;
    public ValueProvider<Set<ListenerEntry<PageListener>>> routeSetProvider;
    public ValueProvider<Set<ListenerEntry<PageListener>>> routeSet;
    public ValueProvider<ThemeNotifier> themeProvider;
    public ValueProvider<ColorSource> colorProvider;
    public ValueProvider<ListenerEntry<ColorListener>> colorListenerProvider;
    public ValueProvider<Set<ListenerEntry<ColorListener>>> colorSet;
    public ValueProvider<ColorNotifier> colorHolderProvider;
    public ValueProvider<ListenerEntry<LoaderListener>> loaderProvider;
    public ValueProvider<ListenerEntry<LoaderListener>> loaderSetProvider;
    public ValueProvider<Set<ListenerEntry<LoaderListener>>> loaderSet;
    public ValueProvider<LoaderNotifier> dataProvider;
    public ValueProvider<DataState> dataSetProvider;
    public ValueProvider<Set<ListenerEntry<TitleListener>>> dataSet;
    public ValueProvider<ListenerEntry<TitleListener>> titleProvider;
    public ValueProvider<ListenerEntry<TitleListener>> titleListenerProvider;
    public ValueProvider<Set<ListenerEntry<TitleListener>>> titleSet;
    public ValueProvider<TitleNotifier> titleHolderProvider;
    public ValueProvider<AdState> adProvider;
    public ValueProvider<ListenerEntry<AdEventListener>> adListenerProvider;
    public ValueProvider<ListenerEntry<AdEventListener>> adListenerSetProvider;
    public ValueProvider<Set<ListenerEntry<AdEventListener>>> adSet;
    public ValueProvider<AdNotifier> adHolderProvider;
    public ValueProvider<Set<ListenerEntry<ExchangeListener>>> exchangeSet;
    public ValueProvider<ExchangeNotifier> exchangeProvider;
    public ValueProvider<ListenerEntry<StoreListener>> storeProvider;
    public ValueProvider<Set<ListenerEntry<StoreListener>>> storeSet;
    public ValueProvider<StoreNotifier> storeHolderProvider;
    public ValueProvider<ListenerEntry<PluginListener>> pluginProvider;
    public ValueProvider<ListenerEntry<PluginListener>> pluginListenerProvider;
    public ValueProvider<Set<ListenerEntry<PluginListener>>> pluginSet;
    public ValueProvider<PluginNotifier> pluginHolderProvider;
    public ValueProvider<ListenerEntry<PluginBridgeListener>> pluginBridgeProvider;
    public ValueProvider<Set<ListenerEntry<PluginBridgeListener>>> pluginBridgeSet;
    public ValueProvider<PluginBridgeNotifier> pluginHolder2Provider;
    public ValueProvider<Set<ListenerEntry<TrackerListener>>> trackerSet;
    public ValueProvider<Set<ListenerEntry<TrackerListener>>> trackerSet2;
    public ValueProvider<Set<ListenerEntry<TrackerListener>>> trackerSetAll;
    public ValueProvider<TrackerNotifier> trackerProvider;
    public ValueProvider<DeviceInfo> deviceProvider;
    public ValueProvider<DeviceListener> deviceListenerProvider;
    public ValueProvider<Set<ListenerEntry<DeviceEventListener>>> deviceSet;
    public ValueProvider<DeviceNotifier> deviceHolderProvider;
    public ValueProvider<StateLoader> stateProvider;

    /**
     * Returns the notifier built over listenerSetProvider; since that provider went through
     * cached, repeated calls get whatever instance the caching wrapper holds.
     */
    @Override
    public final CacheNotifier getCache() {
        return this.cacheProvider.get();
    }

    /**
     * Returns the FeatureNotifier built over serviceSet; adProvider and stateProvider depend on
     * the same provider.
     */
    @Override
    public final FeatureNotifier getConfig() {
        return this.featuresProvider.get();
    }

    /**
     * Returns the EventNotifier built over mediaSourceSet.
     */
    @Override
    public final EventNotifier getEvents() {
        return this.eventsProvider.get();
    }

    /**
     * Returns the ThemeNotifier built over routeSet.
     */
    @Override
    public final ThemeNotifier getBanner() {
        return this.themeProvider.get();
    }

    /**
     * Returns the ColorNotifier built over colorSet.
     */
    @Override
    public final ColorNotifier getRequests() {
        return this.colorHolderProvider.get();
    }

    /**
     * Calls get on nine providers in a fixed argument order; one comes from parentComponent, and
     * the other eight are providers this class passed through cached.
     */
    @Override
    public final PrimarySnapshot createSnapshotA() {
        return new PrimarySnapshot(this.eventsProvider.get(),
                this.themeProvider.get(),
                this.featuresProvider.get(),
                this.titleHolderProvider.get(),
                this.parentComponent.M1.get(),
                this.adHolderProvider.get(),
                this.exchangeProvider.get(),
                this.storeHolderProvider.get(),
                this.pluginHolder2Provider.get());
    }

    /**
     * Takes the same nine values in the same order as createSnapshotA, and only the constructed
     * type differs, so keep the two argument lists in step.
     */
    @Override
    public final SecondarySnapshot createSnapshotB() {
        return new SecondarySnapshot(this.eventsProvider.get(),
                this.themeProvider.get(),
                this.featuresProvider.get(),
                this.titleHolderProvider.get(),
                this.parentComponent.M1.get(),
                this.adHolderProvider.get(),
                this.exchangeProvider.get(),
                this.storeHolderProvider.get(),
                this.pluginHolder2Provider.get());
    }

    /**
     * Returns the StateLoader, whose provider is built last because it needs inputs from nearly
     * every earlier step.
     */
    @Override
    public final StateLoader getFeatures() {
        return this.stateProvider.get();
    }

    @Override
    public final AdSession createSession() {
        // ClientInfoFactory.extract and ClientModuleFactory.provideConnection are called directly
        // on appContext, bypassing clientProvider and connectionProvider; extract runs twice here,
        // and provideConnection runs again for the SessionTracker.
        SessionContext snapshotProvider = new SessionContext(ClientModuleFactory.provideConnection(this.appContext), ClientInfoFactory.extract(this.appContext),
                this.cacheProvider.get(),
                this.titleHolderProvider.get(),
                this.parentComponent.e.adConfig, new ContextInfo(ClientInfoFactory.extract(this.appContext), ContextExtractor.extract(this.appContext), this.parentComponent.O0.get()), this.bannerProvider.get());
        View view = this.clientFactory.view;
        // Only view and options are null-checked, so createSession throws NullPointerException
        // with this message if the view module left either unset; layout is passed on without a
        // check.
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
        ViewLayout layout = this.clientFactory.layout;
        ViewOptions options = this.clientFactory.options;
        Objects.requireNonNull(options, "Cannot return null from a non-@Nullable @Provides method");
        // index, enabled and visible are read from the view module at call time, so each session
        // reflects those fields as they are when createSession runs.
        return new AdSession(snapshotProvider, view, layout, options, this.clientFactory.index, this.clientFactory.enabled, this.clientFactory.visible,
                new SessionTracker(this.parentComponent.V1.mediaConfigSource.get(), ClientModuleFactory.provideConnection(this.appContext), this.parentComponent.V1.auxiliarySource.get()));
    }

    // Wraps a provider so that it creates its value only once
    private static ValueProvider cached(ValueProvider provider) {
        // A provider that is already a CachingProvider is returned as is, so nothing is wrapped
        // twice; the raw types let one helper serve every provider field.
        return provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
    }

    public AppComponent(h h, AppContext appContext, ViewModule clientFactory, g_2 gClient) {
        // One ListenerModule instance is shared by eventProvider, titleProvider and
        // adListenerProvider.
        ListenerModule listenerModule = new ListenerModule();
        this.lockHolder = new Lists();
        this.gsonHelper = new f_2();
        this.parentComponent = h;
        this.appContext = appContext;
        this.clientFactory = clientFactory;
        // Kept unwrapped on purpose: wrapping it in cached would make the ClientInfoFactory cast
        // on the next line throw ClassCastException.
        this.clientProvider = ClientInfoFactory.create(this.appContext);
        this.configProvider = cached(ConfigFactory.create(this.parentComponent.O, (ClientInfoFactory) this.clientProvider, this.parentComponent.V1.configSource));
        this.eventProvider = cached(new CacheListenerFactory(listenerModule, this.configProvider));
        this.settingsProvider = cached(SettingsFactory.create(this.parentComponent.V1.settingsSource));
        this.jsonProvider = cached(JsonFactory.create(this.clientProvider));
        // Needs jsonProvider and clientProvider, so both are assigned above it; sessionProvider
        // and headerProvider are in turn built on this request provider.
        this.requestProvider = cached(RequestFactory.create(this.clientProvider, this.parentComponent.V1.requestSource, this.jsonProvider, f_2.b));
        this.sessionProvider = cached(SessionFactory.create(this.parentComponent.f, this.requestProvider));
        this.headerProvider = cached(CompositeFactory.createHeader(this.requestProvider, this.settingsProvider, SharedProviders.headerSource));
        // Shared by listenerProvider, routeSetProvider, trackerSet2 and stateProvider, so all of
        // them draw on one cached AdapterListener provider.
        this.adapterProvider = cached(AdapterListenerFactory.create(this.settingsProvider, this.sessionProvider, this.parentComponent.V1.backgroundExecutor, this.headerProvider, this.parentComponent.V1.adapterSource));
        // One static ExecutorHolder, passed to ProviderSwitch and to each listener factory below
        // that pairs a source with an executor.
        final ExecutorHolder executorHolder = androidx.navigation.s_2.k;
        // ProviderSwitch kind 0 gives an empty set while jsonProvider yields null, and otherwise a
        // one-entry set pairing the AdapterListener with the executor; the argument order must
        // stay adapter, executor, JSON to match its casts.
        this.listenerProvider = cached(ProviderSwitch.createSingletonSet(this.adapterProvider, executorHolder, this.jsonProvider));
        // builder(1, 3) matches the chain: one addProvider call and three addCollectionProvider
        // calls. The same pairing holds for every builder call below, so keep both numbers in step
        // when adding or removing members. The set itself is not cached.
        this.listenerSetProvider = ProviderSetFactory.builder(1, 3).addCollectionProvider(this.parentComponent.m1).addCollectionProvider(this.parentComponent.n1).addProvider(this.eventProvider).addCollectionProvider(this.listenerProvider).build();
        this.cacheProvider = cached(CacheNotifierFactory.create(this.listenerSetProvider));
        // This one cached BannerHandler is shared by bannerSetProvider, mediaBridgeProvider,
        // pageListenerProvider, routerListenerProvider, loaderProvider, adListenerSetProvider and
        // pluginProvider, and createSession reads it too.
        this.bannerProvider = cached(BannerProviders.handlerProvider);
        this.bannerSetProvider = cached(new BannerListenerFactory(this.bannerProvider, this.parentComponent.V1.backgroundExecutor));
        // Neither connection provider is cached; connectionHolderProvider must stay the exact
        // factory object because the requestHolderProvider factory casts it to
        // ConnectionHolderFactory.
        this.connectionProvider = ClientModuleFactory.createConnection(this.appContext);
        this.connectionHolderProvider = ConnectionHolderFactory.create(this.appContext);
        this.requestHolderProvider = cached(new RequestHolderFactory(this.parentComponent.V1.taskSource, this.parentComponent.V1.stateSource, this.clientProvider, (ConnectionHolderFactory) this.connectionHolderProvider));
        // Left unwrapped because the serviceProvider factory casts it to ClientModuleFactory.
        this.viewProvider = new ClientModuleFactory(this.clientFactory, 0);
        // serviceProvider backs five listener entries, each paired with executorHolder:
        // serviceSetProvider, mediaSourceProvider, routeListenerProvider, titleListenerProvider
        // and pluginListenerProvider.
        this.serviceProvider = cached(ServiceStateFactory.create(this.parentComponent.f, executorHolder, this.parentComponent.V1.scheduledExecutor,
                this.connectionProvider, this.clientProvider, this.parentComponent.R0, this.requestHolderProvider, (ClientModuleFactory) this.viewProvider,
                this.parentComponent.V1.serviceSettingsSource, this.parentComponent.T0, this.parentComponent.V1.optionsSource));
        this.serviceSetProvider = ServiceListenerFactory.create(this.serviceProvider, executorHolder);
        // Merges three parentComponent sources with bannerSetProvider and serviceSetProvider;
        // featuresProvider, and through it getConfig, adProvider and stateProvider, depend on this
        // set.
        this.serviceSet = ProviderSetFactory.builder(3, 2).addProvider(this.parentComponent.o1)
                .addCollectionProvider(this.parentComponent.p1)
                .addCollectionProvider(this.parentComponent.q1)
                .addProvider(this.bannerSetProvider)
                .addProvider(this.serviceSetProvider)
                .build();
        this.featuresProvider = cached(FeatureNotifierFactory.create(this.serviceSet));
        // mediaProvider and mediaHolderProvider go together, in that order with executorHolder
        // between them, into mediaListenerProvider, pageProvider, storeProvider and
        // pluginBridgeProvider.
        this.mediaProvider = cached(MediaLoaderFactory.create(this.parentComponent.f, this.parentComponent.V1.mediaContextSource, this.parentComponent.V1.mediaConfigSource,
                this.connectionProvider, this.clientProvider, this.parentComponent.V1.taskSource));
        this.mediaHolderProvider = cached(MediaHolderFactory.create(this.parentComponent.f, this.parentComponent.V1.mediaContextSource, this.connectionProvider, this.clientProvider, this.parentComponent.V1.taskSource, this.parentComponent.V1.auxiliarySource, this.parentComponent.k));
        this.mediaListenerProvider = cached(MediaListenerFactory.create(this.mediaProvider, executorHolder, this.mediaHolderProvider));
        this.mediaBridgeProvider = cached(new MediaBridgeFactory(this.bannerProvider, this.parentComponent.V1.backgroundExecutor));
        this.mediaSourceProvider = MediaSourceFactory.create(this.serviceProvider, executorHolder);
        this.mediaSourceSet = ProviderSetFactory.builder(5, 2).addProvider(this.parentComponent.r1)
                .addProvider(this.parentComponent.s1)
                .addCollectionProvider(this.parentComponent.t1)
                .addCollectionProvider(this.parentComponent.u1)
                .addProvider(this.mediaListenerProvider)
                .addProvider(this.mediaBridgeProvider)
                .addProvider(this.mediaSourceProvider)
                .build();
        // Built over mediaSourceSet; getEvents, both snapshots and stateProvider read it.
        this.eventsProvider = cached(EventNotifierFactory.create(this.mediaSourceSet));
        this.pageProvider = cached(new PageListenerFactory(this.mediaProvider, executorHolder, this.mediaHolderProvider));
        this.pageListenerProvider = cached(PageBannerListenerFactory.create(this.bannerProvider, this.parentComponent.V1.backgroundExecutor));
        this.routerListenerProvider = cached(RouterListenerFactory.create(this.bannerProvider, this.parentComponent.V1.backgroundExecutor));
        // The router built from this set is wrapped again by routeProvider and loaderSetProvider,
        // so it feeds both the theme set and the loader set.
        this.routerListenerSet = ProviderSetFactory.builder(1, 1).addCollectionProvider(this.parentComponent.z1)
                .addProvider(this.routerListenerProvider)
                .build();
        this.routerProvider = cached(RoutingFactory.createRouter(this.routerListenerSet, this.clientProvider));
        this.routeProvider = MixedListenerFactory.createRoute(this.routerProvider, executorHolder);
        this.routeListenerProvider = RoutingFactory.createRouteListener(this.serviceProvider, executorHolder);
        this.routeSetProvider = cached(RouteSetFactory.create(this.adapterProvider, executorHolder, this.jsonProvider));
        this.routeSet = ProviderSetFactory.builder(6, 3).addProvider(this.parentComponent.v1)
                .addProvider(this.parentComponent.w1)
                .addCollectionProvider(this.parentComponent.x1)
                .addCollectionProvider(this.parentComponent.y1)
                .addProvider(this.pageProvider)
                .addProvider(this.pageListenerProvider)
                .addProvider(this.routeProvider)
                .addProvider(this.routeListenerProvider)
                .addCollectionProvider(this.routeSetProvider)
                .build();
        // themeProvider is also an input of dataSetProvider, so it must be assigned before that
        // line.
        this.themeProvider = cached(ThemeNotifierFactory.create(this.routeSet));
        this.colorProvider = cached(RoutingFactory.createColorSource(this.clientProvider, this.parentComponent.V1.stateSource));
        this.colorListenerProvider = ColorListenerFactory.create(this.colorProvider, executorHolder);
        // One parentComponent collection plus the color listener, which wraps the cached
        // colorProvider with executorHolder.
        this.colorSet = ProviderSetFactory.builder(1, 1).addCollectionProvider(this.parentComponent.A1)
                .addProvider(this.colorListenerProvider)
                .build();
        this.colorHolderProvider = cached(AggregateNotifierFactory.createColorNotifier(this.colorSet));
        this.loaderProvider = cached(new LoaderListenerFactory(this.bannerProvider, this.parentComponent.V1.backgroundExecutor, 0));
        this.loaderSetProvider = new SwitchingListenerFactory(this.routerProvider, executorHolder, 0);
        this.loaderSet = ProviderSetFactory.builder(2, 1).addCollectionProvider(this.parentComponent.I1)
                .addProvider(this.loaderProvider)
                .addProvider(this.loaderSetProvider)
                .build();
        // The cast relies on build() returning a ProviderSetFactory; wrapping loaderSet in cached
        // would break it. The same holds for the casts of exchangeSet, pluginBridgeSet and
        // trackerSetAll below.
        this.dataProvider = cached(new LoaderNotifierFactory((ProviderSetFactory) this.loaderSet, 2));
        // Needs themeProvider and dataProvider, so it comes after both; it feeds dataSet and
        // trackerSet, tying the title and tracker sets to the same DataState provider.
        this.dataSetProvider = cached(new DataStateFactory(this.clientProvider, this.themeProvider, this.dataProvider, 0));
        this.dataSet = new DataSetFactory(this.clientFactory, this.dataSetProvider, 0);
        this.titleProvider = cached(TitleListenerFactory.create(listenerModule, this.configProvider));
        this.titleListenerProvider = TitleServiceListenerFactory.create(this.serviceProvider, executorHolder);
        // Collects ten members: seven from parentComponent plus dataSet, titleProvider and
        // titleListenerProvider, that is six single providers and four collections; createSession
        // and both snapshots read the notifier built from it.
        this.titleSet = ProviderSetFactory.builder(6, 4).addProvider(this.parentComponent.B1)
                .addProvider(this.parentComponent.C1)
                .addProvider(this.parentComponent.D1)
                .addCollectionProvider(this.parentComponent.E1)
                .addCollectionProvider(this.parentComponent.F1)
                .addCollectionProvider(this.parentComponent.G1)
                .addProvider(this.parentComponent.H1)
                .addCollectionProvider(this.dataSet)
                .addProvider(this.titleProvider)
                .addProvider(this.titleListenerProvider)
                .build();
        this.titleHolderProvider = cached(TitleNotifierFactory.create(this.titleSet));
        // Derived from featuresProvider, so it must follow it; adListenerProvider then pairs it
        // with the shared ListenerModule.
        this.adProvider = cached(AdStateFactory.create(this.featuresProvider));
        this.adListenerProvider = new AdEventListenerFactory(listenerModule, this.adProvider);
        this.adListenerSetProvider = cached(MixedListenerFactory.createAdListener(this.bannerProvider, this.parentComponent.V1.backgroundExecutor));
        this.adSet = ProviderSetFactory.builder(2, 1).addCollectionProvider(this.parentComponent.N1)
                .addProvider(this.adListenerProvider)
                .addProvider(this.adListenerSetProvider)
                .build();
        this.adHolderProvider = cached(AggregateNotifierFactory.createAdNotifier(this.adSet));
        // exchangeSet, and deviceSet below, hold only one parentComponent collection each, so
        // their notifiers receive no listeners created in this class.
        this.exchangeSet = ProviderSetFactory.builder(0, 1).addCollectionProvider(this.parentComponent.O1)
                .build();
        this.exchangeProvider = cached(new ExchangeNotifierFactory((ProviderSetFactory) this.exchangeSet));
        this.storeProvider = cached(StorePluginFactory.createStoreListener(this.mediaProvider, executorHolder, this.mediaHolderProvider));
        // A one-provider set holding only the store listener, with no collections.
        this.storeSet = ProviderSetFactory.builder(1, 0).addProvider(this.storeProvider)
                .build();
        this.storeHolderProvider = cached(StoreNotifierFactory.create(this.storeSet));
        this.pluginProvider = cached(SwitchingListenerFactory.createPluginListener(this.bannerProvider, this.parentComponent.V1.backgroundExecutor));
        this.pluginListenerProvider = PluginListenerFactory.create(this.serviceProvider, executorHolder);
        this.pluginSet = ProviderSetFactory.builder(2, 1).addCollectionProvider(this.parentComponent.P1)
                .addProvider(this.pluginProvider)
                .addProvider(this.pluginListenerProvider)
                .build();
        // Not passed through cached; in this class its only consumer is pluginHolder2Provider,
        // which receives the provider itself rather than a value.
        this.pluginHolderProvider = PluginNotifierFactory.create(this.pluginSet);
        this.pluginBridgeProvider = cached(PluginBridgeListenerFactory.create(this.mediaProvider, executorHolder, this.mediaHolderProvider));
        this.pluginBridgeSet = ProviderSetFactory.builder(1, 0).addProvider(this.pluginBridgeProvider)
                .build();
        // Combines the plugin notifier provider, the bridge set and executorHolder; both snapshots
        // read the result.
        this.pluginHolder2Provider = cached(StorePluginFactory.createPluginBridgeNotifier(this.pluginHolderProvider, (ProviderSetFactory) this.pluginBridgeSet, executorHolder));
        this.trackerSet = new TrackerSetFactory(this.clientFactory, this.dataSetProvider, 0);
        this.trackerSet2 = cached(new SwitchingSetFactory(this.adapterProvider, executorHolder, this.jsonProvider));
        // Three collections and no single providers: a parentComponent collection, trackerSet and
        // trackerSet2.
        this.trackerSetAll = ProviderSetFactory.builder(0, 3).addCollectionProvider(this.parentComponent.T1)
                .addCollectionProvider(this.trackerSet)
                .addCollectionProvider(this.trackerSet2)
                .build();
        this.trackerProvider = cached(CompositeFactory.createTracker(this.parentComponent.O, (ProviderSetFactory) this.trackerSetAll, this.clientProvider));
        this.deviceProvider = cached(DeviceInfoFactory.create(this.gsonHelper, this.parentComponent.O, this.parentComponent.V1.requestSource, this.clientProvider, this.parentComponent.V1.deviceSource));
        // A second SwitchingSetFactory shape, taking lockHolder, a parentComponent source and
        // deviceProvider, unlike the adapter, executor and JSON form used for trackerSet2.
        this.deviceListenerProvider = cached(new SwitchingSetFactory(this.lockHolder, this.parentComponent.O, this.deviceProvider));
        this.deviceSet = ProviderSetFactory.builder(0, 1).addCollectionProvider(this.parentComponent.U1)
                .build();
        this.deviceHolderProvider = cached(DeviceNotifierFactory.create(this.deviceSet));
        // Built last because its seventeen inputs span nearly every group above, including
        // eventsProvider, featuresProvider, adHolderProvider, trackerProvider, cacheProvider and
        // three device providers.
        this.stateProvider = cached(StateLoaderFactory.create(this.eventsProvider, this.featuresProvider,
                this.parentComponent.S1, this.adHolderProvider,
                this.parentComponent.M1, this.parentComponent.V1.backgroundExecutor,
                this.trackerProvider, this.adapterProvider,
                this.deviceListenerProvider, this.cacheProvider, this.deviceProvider,
                this.parentComponent.V1.serviceSettingsSource, this.deviceHolderProvider,
                this.parentComponent.V1.taskSource, this.parentComponent.V1.stateSource,
                this.parentComponent.V1.mediaConfigSource, this.parentComponent.V1.auxiliarySource));
    }
}
