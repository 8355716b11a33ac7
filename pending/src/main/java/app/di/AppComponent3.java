/*
 * Builds, in its constructor, a graph of instance providers for one ad client, combining providers
 * taken from a parent component with providers created from the client context and identity. Each
 * provider is created only after everything it depends on, and groups of listener bindings are
 * merged into sets that feed trackers, dispatchers, counters and finally the renderer. The getters
 * then pull finished objects from these providers. The report getters and getBridge build new
 * composite objects on every call, and getBridge also calls the client-context provide methods
 * again rather than reading the matching providers.
 */
package app.di;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzdxg;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Overrides the BaseComponent getters below; all of its state is the constructor arguments plus
 * the provider fields that the constructor fills in.
 */
public final class AppComponent3 extends BaseComponent {
    /**
     * Supplies many shared providers and provider collections (fields such as j2, f, O, k and the
     * numbered ones) and is dereferenced at once in the constructor, so it must be non-null.
     */
    public final com.google.android.gms.internal.ads.j_2 parentComponent;
    /**
     * Kept because getBridge calls the BridgeFactoryModule, ClientModule and AdUnitIdFactory
     * provide methods on it each time, instead of going through the providers built from it.
     */
    public final v4.ClientContext clientContext;
    /**
     * Kept because getBridge reads its adView and calls listenersFor at call time; the constructor
     * also passes it to many listener factories.
     */
    public final ClientIdentity clientIdentity;
    /**
     * Created per component and used only as the first argument of the BridgeSinkProvider behind
     * adListenerProvider.
     */
    public final util.Lists clock;
    /**
     * Created per component and passed only to WebViewModule.createWebViewBridge.
     */
    public final com.google.gson.internal.f_2 gson;

    /**
     * The provider fields are assigned once in the constructor and are public and non-final;
     * reassigning one later does not change providers that already received the old reference as a
     * factory argument.
     */
    public InstanceProvider<AdConfiguration> config;
    /**
     * Declared without a type argument, so its get() result is untyped; it is passed, with
     * listenerModule, to the cache and UI listener providers.
     */
    public InstanceProvider contextProvider;
    public InstanceProvider<ListenerBinding<CacheListener>> cacheProvider;
    public InstanceProvider<Settings> settingsProvider;
    public InstanceProvider<JSONObject> requestJsonProvider;
    public InstanceProvider<EventLog> eventsProvider;
    public InstanceProvider<ImpressionTracker> trackerProvider;
    public InstanceProvider<BridgeState> stateProvider;
    public InstanceProvider<JsBridge> bridgeProvider;
    public InstanceProvider<Set<ListenerBinding<CacheListener>>> listenersProvider;
    public InstanceProvider<AdWebView> webViewProvider;
    public InstanceProvider<ViewLifecycle> lifecycleProvider;
    public InstanceProvider<ListenerBinding<CacheListener>> subscriptionProvider;
    /**
     * Merges two parent collections, the cache and subscription bindings, and the set from
     * listenersProvider; it is the only input of AdCacheFactory.
     */
    public InstanceProvider<Set<ListenerBinding<CacheListener>>> listenerSet;
    public InstanceProvider<AdCache> adCacheProvider;
    public InstanceProvider<AdScheduler> schedulerProvider;
    public InstanceProvider<ListenerBinding<OverlayListener>> overlayProvider;
    public InstanceProvider<BridgeFactory> bridgeFactoryProvider;
    public InstanceProvider<LoadController> loaderProvider;
    public InstanceProvider<AdRequestSpec> adRequestProvider;
    public InstanceProvider<View> viewProvider;
    public InstanceProvider<AdEventCoordinator> adEventsProvider;
    public InstanceProvider<ListenerBinding<OverlayListener>> reportAProviderSource;
    public InstanceProvider<AdPlacer> adPlacerProvider;
    public InstanceProvider<ClientLoader> clientLoaderProvider;
    public InstanceProvider<ListenerBinding<PlacementListener>> overlayEventsProvider;
    public InstanceProvider<ListenerBinding<PlacementListener>> navigationProvider;
    public InstanceProvider<ListenerBinding<EventFlowListener>> eventFlowProvider;
    public InstanceProvider<Set<ListenerBinding<EventFlowListener>>> eventFlowSet;
    public InstanceProvider<AdStatus> statusProvider;
    public InstanceProvider<ListenerBinding<PlacementListener>> signalProvider;
    public InstanceProvider<ListenerBinding<PlacementListener>> loadedProvider;
    public InstanceProvider<Set<ListenerBinding<PlacementListener>>> bridgeListProvider;
    public InstanceProvider<Set<ListenerBinding<PlacementListener>>> eventListProvider;
    public InstanceProvider<AdTracker> reportProvider;
    public InstanceProvider<AdEventSink> adEventSinkProvider;
    public InstanceProvider<Set<ListenerBinding<OverlayListener>>> eventListSet;
    public InstanceProvider<ViewSource> viewSourceProvider;
    public InstanceProvider<View> decorViewProvider;
    public InstanceProvider<com.google.android.gms.internal.ads.z_2> adViewProvider;
    public InstanceProvider<ListenerBinding<OverlayListener>> actionProvider;
    public InstanceProvider<Set<ListenerBinding<OverlayListener>>> actionSet;
    public InstanceProvider<AdMediaState> mediaProvider;
    public InstanceProvider<ListenerBinding<PageListener>> pageProvider;
    public InstanceProvider<ListenerBinding<PageListener>> loadingProvider;
    public InstanceProvider<ListenerBinding<PageListener>> statsProvider;
    public InstanceProvider<Set<ListenerBinding<PageListener>>> trackerSet;
    public InstanceProvider<AdEventDispatcher> eventProvider;
    public InstanceProvider<StringResolver> stringProvider;
    public InstanceProvider<ListenerBinding<SinkListener>> sinkProvider;
    public InstanceProvider<Set<ListenerBinding<SinkListener>>> sinkSet;
    public InstanceProvider<AdStateHolder> dataProvider;
    public InstanceProvider<ListenerBinding<UiListener>> uiProvider;
    public InstanceProvider<ListenerBinding<UiListener>> uiEventsProvider;
    public InstanceProvider<com.google.android.gms.internal.ads.x_2> viewFactory;
    public InstanceProvider<ListenerBinding<UiListener>> helperProvider;
    public InstanceProvider<ListenerBinding<UiListener>> extraProvider;
    public InstanceProvider<Set<ListenerBinding<UiListener>>> extraSet;
    public InstanceProvider<RenderState> renderProvider;
    public InstanceProvider<Diagnostics> diagnosticsProvider;
    public InstanceProvider<ListenerBinding<events.AdObserver>> queueProvider;
    public InstanceProvider<ListenerBinding<events.AdObserver>> queueProviderB;
    public InstanceProvider<Set<ListenerBinding<events.AdObserver>>> queueSet;
    public InstanceProvider<ListenerBinding<events.AdObserver>> lifecycleB;
    public InstanceProvider<Set<ListenerBinding<events.AdObserver>>> summarySet;
    public InstanceProvider<AdCounters> stateProvider2;
    public InstanceProvider<Set<ListenerBinding<callbacks.adevents.AdEventCallback>>> adSetProvider;
    public InstanceProvider<ImpressionBeacon> beaconProvider;
    public InstanceProvider<ListenerBinding<InteractionListener>> interactionListenerProvider;
    public InstanceProvider<Set<ListenerBinding<InteractionListener>>> interactionListenerSet;
    public InstanceProvider<Set<ListenerBinding<InteractionListener>>> allInteractionListeners;
    public InstanceProvider<InteractionTracker> interactionTrackerProvider;
    public InstanceProvider<ListenerBinding<LifecycleListener>> lifecycleListenerProvider;
    public InstanceProvider<ListenerBinding<LifecycleListener>> adEventLifecycleListenerProvider;
    public InstanceProvider<Set<ListenerBinding<LifecycleListener>>> lifecycleListenerSet;
    public InstanceProvider<Set<ListenerBinding<LifecycleListener>>> allLifecycleListeners;
    public InstanceProvider<LifecycleDispatcher> lifecycleDispatcherProvider;
    public InstanceProvider<ListenerBinding<VideoListener>> videoListenerProvider;
    public InstanceProvider<Set<ListenerBinding<VideoListener>>> videoListenerSet;
    public InstanceProvider<VideoController> videoControllerProvider;
    public InstanceProvider<AdCacheMonitor> cacheMonitorProvider;
    public InstanceProvider<Set<ListenerBinding<MonitorListener>>> monitorListenerSet;
    public InstanceProvider<Set<ListenerBinding<MonitorListener>>> allMonitorListeners;
    public InstanceProvider<MonitorHub> monitorHubProvider;
    public InstanceProvider<SignalCollector> signalCollectorProvider;
    public InstanceProvider<Set<ListenerBinding<DeliveryListener>>> eventSinkSet;
    public InstanceProvider<Set<ListenerBinding<DeliveryListener>>> eventSinkSetB;
    public InstanceProvider<EventTransmitter> transmitterProvider;
    public InstanceProvider<WebViewBridge> webViewBridgeProvider;
    public InstanceProvider<listener.AdEventForwarder> adListenerProvider;
    public InstanceProvider<ListenerBinding<ViewabilityListener>> viewabilityListenerProvider;
    public InstanceProvider<Set<ListenerBinding<ViewabilityListener>>> viewabilityListenerSet;
    public InstanceProvider<ViewabilityWatcher> viewabilityWatcherProvider;
    public InstanceProvider<AdRenderer> rendererProvider;

    /**
     * Wires every provider in dependency order: each field is assigned before any later factory
     * reads it, because a factory handed a field that is still null would capture null. Moving a
     * block above the block that assigns its inputs therefore breaks the graph without a compile
     * error.
     */
    public AppComponent3(
            com.google.android.gms.internal.ads.j_2 parentComponent,
            v4.ClientContext clientContext,
            ClientIdentity clientIdentity,
            com.google.gson.internal.g_2 gsonInternal
    ) {

        this.parentComponent = parentComponent;
        // listenerModule is shared by the cache, UI and diagnostics listener providers;
        // subscriptionModule is used only for subscriptionProvider.
        ListenerModule listenerModule = new ListenerModule();
        SubscriptionModule subscriptionModule = new SubscriptionModule();

        this.clientContext = clientContext;
        this.clientIdentity = clientIdentity;

        this.clock = new util.Lists();
        this.gson = new com.google.gson.internal.f_2();

        // Every scoped provider is wrapped in a CachedProvider unless it already is one.
        InstanceProvider provider;
        di.SetFactoryBuilder builder;

        // The local and the config field hold the same object; later calls read either one, and it
        // is not wrapped.
        ClientModule configModule = ClientModule.createConfigProvider(clientContext);
        this.config = configModule;

        provider = ContextProviderFactory.create(parentComponent.O, configModule, parentComponent.j2.deviceInfo);
        Object unset = CachedProvider.UNSET;
        // provider is a raw InstanceProvider, so its assignment to each typed field is unchecked;
        // a factory that yields the wrong type shows up only where a get() result is used as that
        // type.
        this.contextProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = new CacheListenerProvider(listenerModule, contextProvider);
        this.cacheProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = SettingsProviderFactory.create(parentComponent.j2.settingsSource);
        this.settingsProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Depends on config, so it must follow its assignment; the EventLog and three bridge-based
        // set providers read it.
        provider = RequestJsonProviderFactory.create(config);
        this.requestJsonProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = EventLogFactory.create(config, parentComponent.j2.sdkVersion, requestJsonProvider,
                SharedProviders.DEFAULT);
        this.eventsProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = ImpressionTrackerFactory.create(parentComponent.f, eventsProvider);
        this.trackerProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = BridgeModule.createState(eventsProvider, settingsProvider, feed.FeedStateHolder.DEFAULT);
        this.stateProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // bridgeProvider is read later by four bridge-based set providers and by the renderer, so
        // all of them receive this one provider object.
        provider = CompositeProvider.create(
                settingsProvider,
                trackerProvider,
                parentComponent.j2.executor,
                stateProvider,
                parentComponent.j2.bridgeConfig
        );
        this.bridgeProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = ProviderSwitch.createSingletonSet(
                bridgeProvider,
                androidx.navigation.s_2.k,
                requestJsonProvider
        );
        this.listenersProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // webViewProvider, the lifecycle provider and subscriptionProvider are assigned as
        // created, with no CachedProvider wrapper added here.
        this.webViewProvider =
                WebViewProviderFactory.create(clientIdentity);

        ViewLifecycleModule lifecycle = ViewLifecycleModule.createLifecycleProvider(webViewProvider);
        this.lifecycleProvider = lifecycle;

        this.subscriptionProvider =
                new SubscriptionListenerProvider(subscriptionModule, lifecycle);

        // The two builder arguments equal the number of addProvider and addCollectionProvider
        // calls that follow, here 2 single bindings and 3 collections. Every builder below keeps
        // that rule, so adjust the counts whenever a contributor is added or removed.
        builder = ProviderSetFactory.builder(2, 3);
        builder.addCollectionProvider(parentComponent.z1);
        builder.addCollectionProvider(parentComponent.A1);
        builder.addProvider(cacheProvider);
        builder.addCollectionProvider(listenersProvider);
        builder.addProvider(subscriptionProvider);
        // Sets built this way are assigned directly, without the CachedProvider wrapper.
        this.listenerSet = builder.build();

        provider = AdCacheFactory.create(listenerSet);
        this.adCacheProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // A static provider: if it is already a CachedProvider it is reused as is, and every
        // component built this way shares the same instance; otherwise this component gets its own
        // wrapper.
        provider = scheduling.ParametersHolder.schedulerProvider;
        this.schedulerProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // The overlay, navigation, event-flow, loading, queue and lifecycle listener providers all
        // take this same schedulerProvider with j2.executor.
        provider = new OverlayListenerProvider(schedulerProvider, parentComponent.j2.executor);
        this.overlayProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Both the bridge-factory and load-controller providers come straight from the client
        // context and are not wrapped.
        this.bridgeFactoryProvider = BridgeFactoryModule.createProvider(clientContext);

        LoadControllerModule loaderModule = LoadControllerModule.createProvider(clientContext);
        this.loaderProvider = loaderModule;

        // loaderModule is the same object as loaderProvider, so the request spec and the field
        // share one load-controller provider.
        provider = new AdRequestSpecProvider(parentComponent.j2.networkClient, parentComponent.j2.eventReporter,
                config, loaderModule);
        this.adRequestProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        ContainerViewModule containerView = ContainerViewModule.create(clientIdentity);
        this.viewProvider = containerView;

        // adEventsProvider is the common source of the overlay, loaded, stats, UI-event and
        // lifecycle listener bindings created below. It must exist before any of them, and it
        // needs adRequestProvider and the container view first.
        provider = AdEventCoordinatorFactory.create(parentComponent.f, androidx.navigation.s_2.k,
                parentComponent.j2.scheduledExecutor, bridgeFactoryProvider,
                config, parentComponent.R0, adRequestProvider, containerView,
                parentComponent.j2.sessionStore, parentComponent.Y0, parentComponent.j2.consentState);
        this.adEventsProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.reportAProviderSource =
                OverlayEventListenerFactory.create(adEventsProvider, androidx.navigation.s_2.k);

        // adPlacerProvider and clientLoaderProvider are always used as a pair, by the placement,
        // page, interaction and video listener providers.
        provider = AdPlacerFactory.create(parentComponent.f, parentComponent.j2.placementSource,
                parentComponent.j2.mediaSource,
                bridgeFactoryProvider, config, parentComponent.j2.networkClient);
        this.adPlacerProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = ClientLoaderFactory.create(parentComponent.f, parentComponent.j2.placementSource,
                bridgeFactoryProvider, config, parentComponent.j2.networkClient, parentComponent.j2.timeSource,
                parentComponent.k);
        this.clientLoaderProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = new PlacementListenerProvider(adPlacerProvider, androidx.navigation.s_2.k, clientLoaderProvider);
        this.overlayEventsProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = NavigationListenerFactory.create(schedulerProvider, parentComponent.j2.executor);
        this.navigationProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = EventFlowListenerProvider.create(schedulerProvider, parentComponent.j2.executor);
        this.eventFlowProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // One parent collection plus the event-flow binding; this set is the only listener input
        // of the status provider.
        builder = ProviderSetFactory.builder(1, 1);
        builder.addCollectionProvider(parentComponent.K1);
        builder.addProvider(eventFlowProvider);
        this.eventFlowSet = builder.build();

        // statusProvider needs eventFlowSet, and the signal listener just below needs
        // statusProvider, so the order of these three blocks is fixed.
        provider = StatusModule.createStatus(eventFlowSet, config);
        this.statusProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.signalProvider =
                SignalListenerModule.createStatusListener(statusProvider, androidx.navigation.s_2.k);

        this.loadedProvider =
                StatusModule.createLoadedListener(adEventsProvider, androidx.navigation.s_2.k);

        provider = BridgeListenerSetFactory.create(bridgeProvider, androidx.navigation.s_2.k, requestJsonProvider);
        this.bridgeListProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Six single bindings (two from the parent and four built above) and three collections
        // form the placement listener set, which is the only input of the AdTracker.
        builder = ProviderSetFactory.builder(6, 3);
        builder.addProvider(parentComponent.G1);
        builder.addProvider(parentComponent.H1);
        builder.addCollectionProvider(parentComponent.I1);
        builder.addCollectionProvider(parentComponent.J1);
        builder.addProvider(overlayEventsProvider);
        builder.addProvider(navigationProvider);
        builder.addProvider(signalProvider);
        builder.addProvider(loadedProvider);
        builder.addCollectionProvider(bridgeListProvider);
        this.eventListProvider = builder.build();

        provider = AdTrackerFactory.create(eventListProvider);
        this.reportProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // The sink is built on reportProvider, so the tracker set above must be complete first.
        // clientIdentity turns this sink into three listener sets below, and getBridge calls
        // listenersFor with it again on each call.
        provider = new AdEventSinkFactory(this.reportProvider, config,
                parentComponent.j2.scheduledExecutor, androidx.navigation.s_2.k);
        this.adEventSinkProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.eventListSet = EventListenerSetFactory.create(clientIdentity, adEventSinkProvider);

        // Not wrapped; its only use is as the first argument of the adViewProvider factory just
        // below.
        this.viewSourceProvider =
                new ViewSourceProvider(clientIdentity,
                        parentComponent.f,
                        parentComponent.T);

        ClientModule decorView = ClientModule.createViewProvider(clientIdentity);
        this.decorViewProvider = decorView;

        // adViewProvider is used here by the action listener and again in getBridge, where its
        // instance is bound into jsBridgeSet.
        provider = com.google.android.gms.internal.ads.y.a(
                viewSourceProvider,
                parentComponent.f,
                parentComponent.j2.viewConfig,
                decorView,
                androidx.navigation.fragment.b_2.f
        );
        this.adViewProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.actionProvider =
                new ActionListenerProvider(clientIdentity,
                        adViewProvider,
                        androidx.navigation.s_2.k);

        // Five single bindings and three collections; the action set is the only input of
        // AdMediaState, and mediaProvider in turn feeds diagnostics, both reports and the
        // renderer.
        builder = ProviderSetFactory.builder(5, 3);
        builder.addProvider(parentComponent.B1);
        builder.addCollectionProvider(parentComponent.C1);
        builder.addCollectionProvider(parentComponent.D1);
        builder.addProvider(parentComponent.F1);
        builder.addProvider(overlayProvider);
        builder.addProvider(reportAProviderSource);
        builder.addCollectionProvider(eventListSet);
        builder.addProvider(actionProvider);
        this.actionSet = builder.build();

        provider = AdMediaStateFactory.create(actionSet);
        this.mediaProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = PageListenerFactory.create(adPlacerProvider, androidx.navigation.s_2.k, clientLoaderProvider);
        this.pageProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = new LoadingListenerProvider(schedulerProvider, parentComponent.j2.executor);
        this.loadingProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.statsProvider =
                StatsListenerFactory.create(adEventsProvider, androidx.navigation.s_2.k);

        // Five single bindings and two collections form the page listener set that builds the
        // AdEventDispatcher returned by getAdEvents and passed to the renderer.
        builder = ProviderSetFactory.builder(5, 2);
        builder.addProvider(parentComponent.L1);
        builder.addProvider(parentComponent.M1);
        builder.addCollectionProvider(parentComponent.N1);
        builder.addCollectionProvider(parentComponent.O1);
        builder.addProvider(pageProvider);
        builder.addProvider(loadingProvider);
        builder.addProvider(statsProvider);
        this.trackerSet = builder.build();

        provider = AdEventDispatcherFactory.create(trackerSet);
        this.eventProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = StatusModule.createStringResolver(config, parentComponent.j2.eventReporter);
        this.stringProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.sinkProvider =
                SinkListenerFactory.create(stringProvider, androidx.navigation.s_2.k);

        // One parent collection plus the sink binding built from the string resolver; it is the
        // only input of the AdStateHolder returned by getAdState.
        builder = ProviderSetFactory.builder(1, 1);
        builder.addCollectionProvider(parentComponent.P1);
        builder.addProvider(sinkProvider);
        this.sinkSet = builder.build();

        provider = StateModule.createStateHolder(sinkSet);
        this.dataProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = UiListenerFactory.create(listenerModule, contextProvider);
        this.uiProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.uiEventsProvider =
                UiEventListenerFactory.create(adEventsProvider, androidx.navigation.s_2.k);

        provider = com.google.android.gms.internal.ads.w_2.a(parentComponent.f, webViewProvider, config,
                parentComponent.j2.sdkVersion, androidx.navigation.fragment.b_2.f);
        // viewFactory is shared by helperProvider and lifecycleB, both built from clientIdentity.
        this.viewFactory = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.helperProvider =
                ViewFactoryListenerFactory.create(clientIdentity, viewFactory);

        this.extraProvider =
                WebViewModule.createExtraListener(clientIdentity, parentComponent.O, parentComponent.j2.sdkVersion,
                        config, parentComponent.T);

        // The largest set: eight single bindings and three collections. Its render state is used
        // in both reports and in every AdSession that getBridge creates.
        builder = ProviderSetFactory.builder(8, 3);
        builder.addProvider(parentComponent.Q1);
        builder.addProvider(parentComponent.R1);
        builder.addProvider(parentComponent.S1);
        builder.addCollectionProvider(parentComponent.T1);
        builder.addCollectionProvider(parentComponent.U1);
        builder.addCollectionProvider(parentComponent.V1);
        builder.addProvider(parentComponent.W1);
        builder.addProvider(uiProvider);
        builder.addProvider(uiEventsProvider);
        builder.addProvider(helperProvider);
        builder.addProvider(extraProvider);
        this.extraSet = builder.build();

        provider = RenderStateFactory.create(extraSet);
        this.renderProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Diagnostics is derived from mediaProvider; getBridge passes its instance to AdBridge,
        // and queueProvider wraps it as an observer binding.
        provider = DiagnosticsFactory.create(mediaProvider);
        this.diagnosticsProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.queueProvider =
                new DiagnosticsListenerProvider(listenerModule, diagnosticsProvider);

        provider = SignalListenerModule.createQueueListener(schedulerProvider, parentComponent.j2.executor);
        this.queueProviderB = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;
        // Here the whole set of observer bindings is wrapped in CachedProvider, and it joins
        // summarySet as a collection contributor.
        provider = new BridgeObserverSetProvider(bridgeProvider, androidx.navigation.s_2.k, requestJsonProvider);
        this.queueSet = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;
        this.lifecycleB = new EventFlowListenerProvider(clientIdentity, viewFactory);

        // Three single bindings and two collections; the resulting counters provider
        // (stateProvider2) is shared by the signal collector, the renderer, both reports and
        // getCounters.
        builder = ProviderSetFactory.builder(3, 2);
        builder.addCollectionProvider(parentComponent.b2);
        builder.addProvider(queueProvider);
        builder.addProvider(queueProviderB);
        builder.addCollectionProvider(queueSet);
        builder.addProvider(lifecycleB);
        this.summarySet = builder.build();

        provider = StateModule.createCounters(summarySet);
        this.stateProvider2 = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // A set that holds only the parent collection c2; it exists so the beacon provider
        // receives a ProviderSetFactory.
        builder = ProviderSetFactory.builder(0, 1);
        builder.addCollectionProvider(parentComponent.c2);
        this.adSetProvider = builder.build();

        // The cast relies on build() returning a ProviderSetFactory; any other InstanceProvider
        // type would fail here with ClassCastException. The same holds for the casts in the video
        // controller and transmitter blocks.
        provider = new ImpressionBeaconProvider((ProviderSetFactory) adSetProvider);
        this.beaconProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = ActionListenerProvider.createInteractionListener(adPlacerProvider, androidx.navigation.s_2.k,
                clientLoaderProvider);
        this.interactionListenerProvider =
                !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Like the other clientIdentity sets built from adEventSinkProvider, this one is not
        // wrapped and is added as a collection.
        this.interactionListenerSet =
                InteractionListenerSetFactory.create(clientIdentity, adEventSinkProvider);

        builder = ProviderSetFactory.builder(1, 1);
        builder.addProvider(interactionListenerProvider);
        builder.addCollectionProvider(interactionListenerSet);
        this.allInteractionListeners = builder.build();

        provider = ViewLifecycleModule.createInteractionTracker(allInteractionListeners);
        this.interactionTrackerProvider =
                !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = LifecycleListenerFactory.create(schedulerProvider, parentComponent.j2.executor);
        this.lifecycleListenerProvider =
                !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.adEventLifecycleListenerProvider =
                AdEventLifecycleListenerFactory.create(adEventsProvider, androidx.navigation.s_2.k);

        this.lifecycleListenerSet =
                LifecycleListenerSetFactory.create(clientIdentity, adEventSinkProvider);

        // Two single bindings and two collections feed the lifecycle dispatcher, which is assigned
        // unwrapped and is read only by the video controller.
        builder = ProviderSetFactory.builder(2, 2);
        builder.addCollectionProvider(parentComponent.d2);
        builder.addProvider(lifecycleListenerProvider);
        builder.addProvider(adEventLifecycleListenerProvider);
        builder.addCollectionProvider(lifecycleListenerSet);
        this.allLifecycleListeners = builder.build();

        this.lifecycleDispatcherProvider =
                LifecycleDispatcherFactory.create(allLifecycleListeners);

        provider = VideoListenerFactory.create(adPlacerProvider, androidx.navigation.s_2.k, clientLoaderProvider);
        this.videoListenerProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // One single binding and no collection: a set holding only the video listener.
        builder = ProviderSetFactory.builder(1, 0);
        builder.addProvider(videoListenerProvider);
        this.videoListenerSet = builder.build();

        // The video controller needs both the lifecycle dispatcher and the video set, so it comes
        // after both blocks.
        provider = ActionListenerProvider.createVideoController(lifecycleDispatcherProvider,
                (ProviderSetFactory) videoListenerSet, androidx.navigation.s_2.k);
        this.videoControllerProvider =
                !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // The cache monitor reads adCacheProvider; its listeners pass through monitorListenerSet
        // and a one-collection set into MonitorHub.
        provider = pInfoIndexer.create(adCacheProvider);
        this.cacheMonitorProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.monitorListenerSet = MonitorModule.createMonitorListeners(cacheMonitorProvider);

        builder = ProviderSetFactory.builder(0, 1);
        builder.addCollectionProvider(monitorListenerSet);
        this.allMonitorListeners = builder.build();

        provider = MonitorHubFactory.create(allMonitorListeners);
        this.monitorHubProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Combines the counters built from summarySet with the monitor hub; the result is returned
        // by getSignals.
        provider = SignalCollectorFactory.create(stateProvider2, monitorHubProvider);
        this.signalCollectorProvider =
                !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // BridgeSinkProvider is built twice with different arguments: here it yields a set of
        // delivery bindings, and below it yields the forwarder provider.
        provider = new BridgeSinkProvider(bridgeProvider, androidx.navigation.s_2.k, requestJsonProvider);
        this.eventSinkSet = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Two collections, the parent h2 and the bridge sink set; it feeds the transmitter through
        // the ProviderSetFactory cast.
        builder = ProviderSetFactory.builder(0, 2);
        builder.addCollectionProvider(parentComponent.h2);
        builder.addCollectionProvider(eventSinkSet);
        this.eventSinkSetB = builder.build();

        provider = BridgeModule.createTransmitter(parentComponent.O, (ProviderSetFactory) eventSinkSetB, config);
        this.transmitterProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = WebViewModule.createWebViewBridge(gson, parentComponent.O, parentComponent.j2.sdkVersion, config,
                parentComponent.j2.webViewSettings);
        this.webViewBridgeProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        provider = new BridgeSinkProvider(
                clock,
                parentComponent.O,
                webViewBridgeProvider
        );
        this.adListenerProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        this.viewabilityListenerProvider =
                ViewabilityListenerFactory.create(clientIdentity, parentComponent.j2.executor);

        builder = ProviderSetFactory.builder(1, 1);
        builder.addCollectionProvider(parentComponent.i2);
        builder.addProvider(viewabilityListenerProvider);
        this.viewabilityListenerSet = builder.build();

        provider = MonitorModule.createViewabilityWatcher(viewabilityListenerSet);
        this.viewabilityWatcherProvider =
                !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

        // Built last because it reads providers from nearly every earlier block. The seventeen
        // arguments are positional and the raw provider variable gives no type check on them, so
        // keep their order when editing.
        provider = AdRendererFactory.create(
                eventProvider, mediaProvider, parentComponent.g2,
                stateProvider2, parentComponent.a2, parentComponent.j2.executor,
                transmitterProvider, bridgeProvider, adListenerProvider, adCacheProvider,
                webViewBridgeProvider, parentComponent.j2.sessionStore, viewabilityWatcherProvider,
                parentComponent.j2.networkClient, parentComponent.j2.eventReporter, parentComponent.j2.mediaSource,
                parentComponent.j2.timeSource
        );
        this.rendererProvider = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;

    }

    /**
     * Each simple getter delegates to one provider field; getAdRequest returns the AdMediaState
     * from mediaProvider, whatever its name suggests.
     */
    @Override
    public final AdCache getAdCache() {
        return adCacheProvider.get();
    }

    @Override
    public final AdMediaState getAdRequest() {
        return mediaProvider.get();
    }

    @Override
    public final AdEventDispatcher getAdEvents() {
        return eventProvider.get();
    }

    @Override
    public final AdTracker getAdTracker() {
        return reportProvider.get();
    }

    @Override
    public final AdStateHolder getAdState() {
        return dataProvider.get();
    }

    /**
     * Builds a new PrimaryAdReport on every call from nine providers, including the parent's a2;
     * whether those parts are shared between calls depends on each provider.
     */
    @Override
    public final PrimaryAdReport getAdReportA() {
        return new PrimaryAdReport(
                eventProvider.get(),
                reportProvider.get(),
                mediaProvider.get(),
                renderProvider.get(),
                parentComponent.a2.get(),
                stateProvider2.get(),
                beaconProvider.get(),
                interactionTrackerProvider.get(),
                videoControllerProvider.get()
        );
    }

    /**
     * Takes the same nine values in the same order as getAdReportA; only the report type differs.
     */
    @Override
    public final SecondaryAdReport getAdReportB() {
        return new SecondaryAdReport(
                eventProvider.get(),
                reportProvider.get(),
                mediaProvider.get(),
                renderProvider.get(),
                parentComponent.a2.get(),
                stateProvider2.get(),
                beaconProvider.get(),
                interactionTrackerProvider.get(),
                videoControllerProvider.get()
        );
    }

    @Override
    public final AdRenderer getRenderer() {
        return rendererProvider.get();
    }

    @Override
    public final SignalCollector getSignals() {
        return signalCollectorProvider.get();
    }

    /**
     * Each call creates a new AdSession, listener group and ViewInfo. ClientModule.provideConfig
     * is called twice, once for the session and once for RequestMetadata, rather than reading the
     * config provider.
     */
    @Override
    public final AdBridge getBridge() {
        AdSession session = new AdSession(
                BridgeFactoryModule.provide(clientContext),
                ClientModule.provideConfig(clientContext),
                adCacheProvider.get(),
                renderProvider.get(),
                parentComponent.e.m,
                new RequestMetadata(
                        ClientModule.provideConfig(clientContext),
                        AdUnitIdFactory.provide(clientContext),
                        parentComponent.O0.get()
                ),
                schedulerProvider.get()
        );
        // The context comes from parentComponent.O at call time; the cast throws
        // ClassCastException if clientIdentity.adView is not an AdWebView.
        Context context = this.parentComponent.O.get();
        AdWebView adView = (AdWebView) this.clientIdentity.adView;

        com.google.android.gms.internal.ads.n2_2 jsBridgeSetBuilder = zzdxg.D(2);
        // clientIdentity derives the listener set from the current sink instance on each call.
        Set jsBridgeSetKey =
                clientIdentity.listenersFor(adEventSinkProvider.get());
        // A null set stops the bridge build here with a NullPointerException that carries this
        // message.
        Objects.requireNonNull(jsBridgeSetKey, "Cannot return null from a non-@Nullable @Provides method");
        jsBridgeSetBuilder.s(jsBridgeSetKey);
        // After the listener set, the builder receives one binding that pairs the adViewProvider
        // instance with c_2.f; x() then yields the set that ClickListenerGroup wraps.
        jsBridgeSetBuilder.q(new ListenerBinding<>(adViewProvider.get(), com.google.android.gms.internal.ads.c_2.f));
        zzdxg jsBridgeSet = jsBridgeSetBuilder.x();

        ClickListenerGroup bridgeProvide = new ClickListenerGroup(jsBridgeSet);

        ViewInfo viewInfo = ViewInfoFactory.create(clientIdentity);

        return new AdBridge(
                session,
                context,
                adView,
                bridgeProvide,
                viewInfo,
                diagnosticsProvider.get(),
                parentComponent.j2.adResources.get(),
                videoControllerProvider.get());
    }

    /**
     * Same counters provider that both reports and the signal collector use.
     */
    @Override
    public final AdCounters getCounters() {
        return stateProvider2.get();
    }
}
