/*
 * Builds a single graph of value providers in the constructor and exposes finished objects through
 * the overriding accessor methods. Inputs come from the parent component, from the three modules
 * passed in, from a few static providers, and from providers made earlier in the same constructor.
 * Most results are wrapped in CachingProvider unless they already are one. Listener entries are
 * gathered with SetBuilder into set providers, and each set feeds one dispatcher factory. The
 * session store is reached through a DelegatingProvider whose target is set near the end, so
 * providers created before the store can still take it as an input.
 */
package app.di;

import android.view.View;

import androidx.navigation.s_2;

import collect.SetBuilder;
import events.CacheEvents;
import feed.FeedStateHolder;
import modules.NetworkModule;
import params.ParametersHolder;
import units.AdUnitListener;
import app.util.TypeCheckerChannelBridge;
import v4.AppModule;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * All provider fields are public and not final, but the only code here that assigns them is the
 * constructor. Each is assigned once, in dependency order, and the accessors assume the
 * constructor has finished.
 */
public final class AppComponent2 extends ComponentBase {
    /**
     * Source of most shared inputs: its t2 member and many listener contribution providers that
     * are added into the sets built below.
     */
    public final com.google.android.gms.internal.ads.f_2 parentComponent;
    /**
     * Created by the field initializer, which runs before the constructor body. It therefore
     * already exists when the body passes it to ListenerFactory,
     * TokenBidFactory.createEventBusListener and AdUnitListenerFactory.
     */
    public final EventModule providerHolder = new EventModule();
    public final CacheModule cacheModule;
    public final NetworkModule networkModule;
    public ValueProvider<AdSettings> settingsProvider;
    public ValueProvider<LoaderConfig> loaderProvider;
    public ValueProvider<JSONObject> configJsonProvider;
    public ValueProvider<AdRequestData> adRequestProvider;
    public ValueProvider<AdResponseData> adResponseProvider;
    public ValueProvider<JSONObject> jsonProvider;
    public ValueProvider<RequestInfo> requestInfoProvider;
    public ValueProvider<DeviceState> deviceProvider;
    public ValueProvider<InitState> initProvider;
    public ValueProvider<DataState> dataProvider;
    public ValueProvider<Set<ListenerEntry<EventListener>>> listenerSetProvider;
    /**
     * Raw type. It holds whatever PipelineFactory.create returns, possibly wrapped. It is read by
     * both the ListenerFactory entry and the event bus listener entry.
     */
    public ValueProvider pipelineProvider;
    public ValueProvider<ListenerEntry<EventListener>> listenerProvider;
    public ValueProvider<Set<ListenerEntry<EventListener>>> eventSetProvider;
    public ValueProvider<EventDispatcher> eventProvider;
    public ValueProvider<ContextSource> contextProvider;
    public ValueProvider<ListenerEntry<AdViewListener>> dispatcherProvider;
    public ValueProvider<DeviceFactory> deviceFactory;
    public ValueProvider<RequestConfig> requestConfigProvider;
    public ValueProvider<AdapterConfig> adapterProvider;
    public ValueProvider<View> viewProvider;
    public ValueProvider<SignalsCollector> signalsProvider;
    public ValueProvider<ListenerEntry<AdViewListener>> signalsSetProvider;
    public ValueProvider<Set<ListenerEntry<AdViewListener>>> adListenerSet;
    public ValueProvider<AdViewDispatcher> adViewProvider;
    public ValueProvider<BannerSource> bannerProvider;
    public ValueProvider<InterstitialSource> interstitialProvider;
    public ValueProvider<ListenerEntry<LoadListener>> bannerLoaderProvider;
    public ValueProvider<ListenerEntry<LoadListener>> interstitialLoaderProvider;
    public ValueProvider<ListenerEntry<LoadListener>> rewardLoaderProvider;
    public ValueProvider<Set<ListenerEntry<LoadListener>>> loaderSetProvider;
    public ValueProvider<LoadEventDispatcher> adEventsProvider;
    public ValueProvider<Set<ListenerEntry<BidListener>>> adSetProvider;
    public ValueProvider<ListenerEntry<BidListener>> bidProvider;
    public ValueProvider<ListenerEntry<BidListener>> bidSetProvider;
    public ValueProvider<ListenerEntry<VideoListener>> videoProvider;
    public ValueProvider<EmptyAdsSource> emptyAdsProvider;
    public ValueProvider<ListenerEntry<VideoListener>> adSignalsProvider;
    public ValueProvider<Set<ListenerEntry<VideoListener>>> videoSetProvider;
    public ValueProvider<VideoDispatcher> videoHolderProvider;
    public ValueProvider<ListenerEntry<BidListener>> bidHolderProvider;
    public ValueProvider<ListenerEntry<BidListener>> bannerBidProvider;
    public ValueProvider<AdRequestInfo> requestProvider;
    public ValueProvider<TokenSource> tokenProvider;
    public ValueProvider<ListenerEntry<BidListener>> tokenBidProvider;
    public ValueProvider<Set<ListenerEntry<BidListener>>> bidsSetProvider;
    public ValueProvider<BidDispatcher> adLoaderProvider;
    public ValueProvider<ContextHolder> contextHolderProvider;
    public ValueProvider<ListenerEntry<ContextListener>> contextEntryProvider;
    public ValueProvider<Set<ListenerEntry<ContextListener>>> contextEntriesProvider;
    public ValueProvider<ContextDispatcher> trackerHolder;
    public ValueProvider<ListenerEntry<SignalListener>> eventBusProvider;
    public ValueProvider<ListenerEntry<SignalListener>> signalEventProvider;
    public ValueProvider<Set<ListenerEntry<SignalListener>>> signalEventsProvider;
    public ValueProvider<SignalDispatcher> signalHolderProvider;
    public ValueProvider<AdViewHolder> adViewHolderProvider;
    public ValueProvider<ListenerEntry<AdUnitListener>> adUnitProvider;
    public ValueProvider<ListenerEntry<AdUnitListener>> adUnitSetProvider;
    public ValueProvider<Set<ListenerEntry<AdUnitListener>>> adUnitsProvider;
    public ValueProvider<AdUnitDispatcher> impressionProvider;
    public ValueProvider<Set<ListenerEntry<CacheEvents.Listener>>> cacheEntriesProvider;
    public ValueProvider<CacheDispatcher> trackerProvider;
    public ValueProvider<ListenerEntry<MetadataListener>> adMetadataProvider;
    public ValueProvider<Set<ListenerEntry<MetadataListener>>> adMetadataSetProvider;
    public ValueProvider<MetadataDispatcher> statsProvider;
    public ValueProvider<ListenerEntry<ResourceListener>> resourceProvider;
    public ValueProvider<ListenerEntry<ResourceListener>> signalResourceProvider;
    public ValueProvider<Set<ListenerEntry<ResourceListener>>> resourceSetProvider;
    public ValueProvider<ResourceDispatcher> rewardProvider;
    public ValueProvider<ListenerEntry<FileListener>> fileProvider;
    public ValueProvider<Set<ListenerEntry<FileListener>>> fileSetProvider;
    public ValueProvider<FileDispatcher> fileHolderProvider;
    public ValueProvider<String> packageNameProvider;
    public ValueProvider<CacheHolder> cacheHolderProvider;
    public ValueProvider<LoaderSettings> adLoaderSettingsProvider;
    public ValueProvider<RequestIdSource> requestIdProvider;
    public ValueProvider<RequestHolder> adRequestHolderProvider;
    public ValueProvider<Set<ListenerEntry<EventSinkListener>>> eventSinkSetProvider;
    public ValueProvider<Set<ListenerEntry<EventSinkListener>>> eventSinksProvider;
    public ValueProvider<EventSink> eventSinkProvider;
    public ValueProvider<LogSource> logProvider;
    public ValueProvider<ConfigHolder> configHolderProvider;
    public ValueProvider<RequestInfo> adInfoProvider;
    public ValueProvider<CacheInfo> cacheInfoProvider;
    public ValueProvider<RequestDispatcher> requestDispatcherProvider;
    public ValueProvider<CacheReader> cacheReaderProvider;
    public ValueProvider<TrafficSource> trafficProvider;
    public ValueProvider<TrafficHolder> trafficHolderProvider;
    public ValueProvider<ModerationSource> moderationProvider;
    /**
     * Holds a DelegatingProvider that starts with no target. The constructor's last steps set the
     * target to the real session store provider.
     */
    public ValueProvider<SessionStore> sessionStoreProvider;
    public ValueProvider<ParamSource> paramProvider;
    public ValueProvider<ConfigValueSource> configValueProvider;
    public ValueProvider<RequestSignalSource> requestSignalProvider;
    public ValueProvider<InfoSource> infoProvider;
    public ValueProvider<InfoHolder> infoHolderProvider;
    public ValueProvider<AdFactory> factoryProvider;
    public ValueProvider<DebugAdapter> debugProvider;
    public ValueProvider<EventSink> deviceInfoProvider;
    public ValueProvider<TimeoutTracker> timeoutProvider;

    /**
     * Statements are ordered so that every provider is created after the providers it receives.
     * Passing a field that has not yet been assigned would hand the factory null, so any
     * reordering must keep each dependency above its users.
     */
    public AppComponent2(
            com.google.android.gms.internal.ads.f_2 parentComponent,
            AppModule appModule,
            CacheModule cacheModule,
            NetworkModule networkModule,
            com.google.gson.internal.g_2 jsonModule) {
        this.parentComponent = parentComponent;
        this.cacheModule = cacheModule;
        this.networkModule = networkModule;
        // Settings come from the parent's t2 member. They are later shared by the init state and
        // data state providers.
        ValueProvider settings = SettingsFactory.create(parentComponent.t2.settingsSource);
        Object unset = CachingProvider.UNSET;
        // This idiom recurs for most providers: wrap in CachingProvider only when the factory
        // result is not already one. That way a provider is never wrapped twice.
        this.settingsProvider = !(settings instanceof CachingProvider) ? new CachingProvider<>(settings) : settings;
        LoaderConfigFactory loaderConfig = LoaderConfigFactory.create(appModule);
        // Stored as the bare factory with no CachingProvider, so every get() on loaderProvider
        // goes straight to LoaderConfigFactory. A large share of the later factories take this
        // field.
        this.loaderProvider = loaderConfig;
        JsonFactory configJson = new JsonFactory(networkModule, 1);
        this.configJsonProvider = configJson;
        // Built from the local loaderConfig and configJson rather than the fields, which hold the
        // same objects at this point.
        ValueProvider adRequest = new RequestFactory(loaderConfig, configJson, 1);
        if (!(adRequest instanceof CachingProvider)) {
            adRequest = new CachingProvider<>(adRequest);
        }
        this.adRequestProvider = adRequest;
        // Left unwrapped. The token provider, the moderation source and the session store also
        // read it, besides the response JSON provider below.
        ResponseFactory adResponse = new ResponseFactory(networkModule, adRequest, 1);
        this.adResponseProvider = adResponse;
        ValueProvider json = new ResponseJsonFactory(networkModule, adResponse, 2);
        if (!(json instanceof CachingProvider)) {
            json = new CachingProvider<>(json);
        }
        this.jsonProvider = json;
        // Static value read once here and passed again later to AdInfoFactory, so both request
        // info providers see the same object.
        BufferHolder bufferHolder = TypeCheckerChannelBridge.bufferHolder;
        // Takes the field loaderProvider together with the wrapped local json. Both must already
        // be assigned.
        ValueProvider requestInfo = RequestInfoFactory.create(this.loaderProvider, parentComponent.t2.sdkInfo, json, bufferHolder);
        if (!(requestInfo instanceof CachingProvider)) {
            requestInfo = new CachingProvider<>(requestInfo);
        }
        this.requestInfoProvider = requestInfo;
        ValueProvider device = DeviceStateFactory.create(parentComponent.h, requestInfo);
        this.deviceProvider = !(device instanceof CachingProvider) ? new CachingProvider<>(device) : device;
        // The init state needs both requestInfoProvider and settingsProvider, so it has to follow
        // them.
        ValueProvider init = InitFactory.createInitState(this.requestInfoProvider, this.settingsProvider, FeedStateHolder.state);
        if (!(init instanceof CachingProvider)) {
            init = new CachingProvider<>(init);
        }
        this.initProvider = init;
        // The data state is an input to four later consumers: the singleton listener set, the bid
        // listener set, the event sink set and the log source.
        ValueProvider data = DataStateFactory.create(this.settingsProvider, this.deviceProvider, parentComponent.t2.executor, init, parentComponent.t2.timeSource);
        if (!(data instanceof CachingProvider)) {
            data = new CachingProvider<>(data);
        }
        this.dataProvider = data;
        // One executor value, read once and handed to every factory below that takes a listener
        // executor.
        ListenerExecutor listenerExecutor = s_2.k;
        // Takes the wrapped data provider and the wrapped JSON provider. The result is one of the
        // three collection contributors to the event listener set.
        ValueProvider listenerSet = ProviderSwitch.createSingletonSet(data, listenerExecutor, this.jsonProvider);
        this.listenerSetProvider = !(listenerSet instanceof CachingProvider) ? new CachingProvider<>(listenerSet) : listenerSet;
        ValueProvider pipeline = PipelineFactory.create(parentComponent.G, this.loaderProvider, parentComponent.t2.pipelineConfig);
        if (!(pipeline instanceof CachingProvider)) {
            pipeline = new CachingProvider<>(pipeline);
        }
        this.pipelineProvider = pipeline;
        // Takes providerHolder and the wrapped pipeline. A second ListenerFactory is built near
        // the end from parentComponent.G and loaderProvider to make deviceInfoProvider.
        ValueProvider listener = new ListenerFactory(providerHolder, pipeline);
        this.listenerProvider = !(listener instanceof CachingProvider) ? new CachingProvider<>(listener) : listener;
        // The two builder arguments match the calls that follow: 1 addProvider and 3
        // addCollectionProvider calls. Every builder in this constructor keeps that rule, so
        // changing a contributor means updating both numbers.
        SetBuilder eventSetBuilder = SetProvider.builder(1, 3);
        eventSetBuilder.addCollectionProvider(parentComponent.L1);
        eventSetBuilder.addCollectionProvider(parentComponent.M1);
        eventSetBuilder.addCollectionProvider(this.listenerSetProvider);
        eventSetBuilder.addProvider(this.listenerProvider);
        this.eventSetProvider = eventSetBuilder.build();
        // The dispatcher receives the finished set provider. That is why all contributors are
        // added before build() and why the set is built before the dispatcher.
        ValueProvider event = EventDispatcherFactory.create(this.eventSetProvider);
        this.eventProvider = !(event instanceof CachingProvider) ? new CachingProvider<>(event) : event;
        // Static provider, wrapped here once. The wrapped contextProvider is then shared by the
        // dispatcher, interstitial load, bid, video, ad unit and resource listener entries and by
        // the loader settings.
        ValueProvider context = ParametersHolder.provider;
        if (!(context instanceof CachingProvider)) {
            context = new CachingProvider<>(context);
        }
        this.contextProvider = context;
        ValueProvider dispatcher = new DispatcherFactory(context, parentComponent.t2.executor);
        this.dispatcherProvider = !(dispatcher instanceof CachingProvider) ? new CachingProvider<>(dispatcher) : dispatcher;
        // Left unwrapped. It is passed to the signals, banner, interstitial and loader settings
        // factories.
        this.deviceFactory = DeviceFactoryProvider.create(appModule);
        RequestConfigFactory requestConfig = RequestConfigFactory.create(appModule);
        this.requestConfigProvider = requestConfig;
        AdapterConfigFactory adapterConfig = new AdapterConfigFactory(parentComponent.t2.appState, parentComponent.t2.environment, this.loaderProvider, requestConfig);
        ValueProvider adapter;
        // The cast to Object lets this instanceof check compile whatever the static type of
        // adapterConfig is. The outcome is the same wrap-once choice as elsewhere.
        if ((Object) adapterConfig instanceof CachingProvider) {
            adapter = adapterConfig;
        } else {
            adapter = new CachingProvider<>(adapterConfig);
        }
        this.adapterProvider = adapter;
        // The same RequestConfigFactory class is used twice: once through create(appModule) for
        // request config, and here with cacheModule and 2 to supply the View provider.
        RequestConfigFactory view = new RequestConfigFactory(cacheModule, 2);
        this.viewProvider = view;
        // Takes eleven inputs, including the wrapped adapter and the view provider, so it must
        // follow both. The resulting signalsProvider feeds five listener entries: signals set,
        // reward loader, banner bid, signal event and signal resource.
        ValueProvider signals = SignalsFactory.create(parentComponent.h, listenerExecutor, parentComponent.t2.signalConfig, this.deviceFactory, this.loaderProvider, parentComponent.Y0, adapter, view, parentComponent.t2.eventReporter, parentComponent.n1, parentComponent.t2.adapterConfig);
        if (!(signals instanceof CachingProvider)) {
            signals = new CachingProvider<>(signals);
        }
        this.signalsProvider = signals;
        this.signalsSetProvider = SignalListenerFactory.create(signals, listenerExecutor);
        // Three single providers (parentComponent.N1, dispatcher, signals set) and two collections
        // (parentComponent.O1 and P1), matching builder(3, 2).
        SetBuilder adListenerBuilder = SetProvider.builder(3, 2);
        adListenerBuilder.addProvider(parentComponent.N1);
        adListenerBuilder.addCollectionProvider(parentComponent.O1);
        adListenerBuilder.addCollectionProvider(parentComponent.P1);
        adListenerBuilder.addProvider(this.dispatcherProvider);
        adListenerBuilder.addProvider(this.signalsSetProvider);
        this.adListenerSet = adListenerBuilder.build();
        ValueProvider adView = AdViewDispatcherFactory.create(this.adListenerSet);
        this.adViewProvider = !(adView instanceof CachingProvider) ? new CachingProvider<>(adView) : adView;
        // Banner and interstitial sources are both consumed together by four factories: the banner
        // loader, the bid listener, the metadata listener and the file listener.
        ValueProvider banner = BannerFactory.create(parentComponent.h, parentComponent.t2.adSource, parentComponent.t2.mediationConfig, this.deviceFactory, this.loaderProvider, parentComponent.t2.appState);
        this.bannerProvider = !(banner instanceof CachingProvider) ? new CachingProvider<>(banner) : banner;
        ValueProvider interstitial = InterstitialFactory.create(parentComponent.h, parentComponent.t2.adSource, this.deviceFactory, this.loaderProvider, parentComponent.t2.appState, parentComponent.t2.interstitialConfig, parentComponent.j);
        if (!(interstitial instanceof CachingProvider)) {
            interstitial = new CachingProvider<>(interstitial);
        }
        this.interstitialProvider = interstitial;
        ValueProvider bannerLoader = BannerLoadFactory.create(this.bannerProvider, listenerExecutor, interstitial);
        this.bannerLoaderProvider = !(bannerLoader instanceof CachingProvider) ? new CachingProvider<>(bannerLoader) : bannerLoader;
        ValueProvider interstitialLoader = new InterstitialLoadFactory(this.contextProvider, parentComponent.t2.executor);
        this.interstitialLoaderProvider = !(interstitialLoader instanceof CachingProvider) ? new CachingProvider<>(interstitialLoader) : interstitialLoader;
        // Stored unwrapped. RewardLoadFactory is also constructed directly further down, with
        // request and response providers, to make the token source.
        this.rewardLoaderProvider = RewardLoadFactory.create(this.signalsProvider, listenerExecutor);
        // Five single providers and two collections: Q1, R1, the banner loader, the interstitial
        // loader and the reward loader, plus S1 and T1.
        SetBuilder loaderSetBuilder = SetProvider.builder(5, 2);
        loaderSetBuilder.addProvider(parentComponent.Q1);
        loaderSetBuilder.addProvider(parentComponent.R1);
        loaderSetBuilder.addCollectionProvider(parentComponent.S1);
        loaderSetBuilder.addCollectionProvider(parentComponent.T1);
        loaderSetBuilder.addProvider(this.bannerLoaderProvider);
        loaderSetBuilder.addProvider(this.interstitialLoaderProvider);
        loaderSetBuilder.addProvider(this.rewardLoaderProvider);
        this.loaderSetProvider = loaderSetBuilder.build();
        ValueProvider adEvents = LoadDispatcherFactory.create(this.loaderSetProvider);
        this.adEventsProvider = !(adEvents instanceof CachingProvider) ? new CachingProvider<>(adEvents) : adEvents;
        ValueProvider adSet = BidSetFactory.create(this.dataProvider, listenerExecutor, this.jsonProvider);
        this.adSetProvider = !(adSet instanceof CachingProvider) ? new CachingProvider<>(adSet) : adSet;
        ValueProvider bid = new BidFactory(this.bannerProvider, listenerExecutor, this.interstitialProvider);
        this.bidProvider = !(bid instanceof CachingProvider) ? new CachingProvider<>(bid) : bid;
        ValueProvider bidSet = BidListenerFactory.create(this.contextProvider, parentComponent.t2.executor);
        this.bidSetProvider = !(bidSet instanceof CachingProvider) ? new CachingProvider<>(bidSet) : bidSet;
        ValueProvider video = VideoListenerFactory.create(this.contextProvider, parentComponent.t2.executor);
        this.videoProvider = !(video instanceof CachingProvider) ? new CachingProvider<>(video) : video;
        // Static provider, wrapped once here. The same wrapped emptyAdsProvider is passed both to
        // the empty ads listener entry and to the session store factory.
        ValueProvider emptyAds = EventModule.emptyAds;
        if (!(emptyAds instanceof CachingProvider)) {
            emptyAds = new CachingProvider<>(emptyAds);
        }
        this.emptyAdsProvider = emptyAds;
        this.adSignalsProvider = new EmptyAdsListenerFactory(emptyAds, listenerExecutor, 0);
        SetBuilder videoSetBuilder = SetProvider.builder(2, 1);
        videoSetBuilder.addCollectionProvider(parentComponent.Y1);
        videoSetBuilder.addProvider(this.videoProvider);
        videoSetBuilder.addProvider(this.adSignalsProvider);
        this.videoSetProvider = videoSetBuilder.build();
        // The video dispatcher is also wrapped in a bid listener entry right after. This makes the
        // video dispatcher one of the contributors to the bid listener set.
        ValueProvider videoHolder = HolderFactories.createVideoDispatcher(this.videoSetProvider, this.loaderProvider);
        if (!(videoHolder instanceof CachingProvider)) {
            videoHolder = new CachingProvider<>(videoHolder);
        }
        this.videoHolderProvider = videoHolder;
        this.bidHolderProvider = ListenerFactories.createVideoBid(videoHolder, listenerExecutor);
        this.bannerBidProvider = HolderFactories.createBannerBid(this.signalsProvider, listenerExecutor);
        // The DeviceFactoryProvider class built with cacheModule and 3 serves as requestProvider.
        // That field is read by the token, traffic, log, moderation, parameter, config value,
        // request signal, info and session store providers.
        DeviceFactoryProvider request = new DeviceFactoryProvider(cacheModule, 3);
        this.requestProvider = request;
        ValueProvider token = new RewardLoadFactory(request, this.adResponseProvider, 1);
        if (!(token instanceof CachingProvider)) {
            token = new CachingProvider<>(token);
        }
        this.tokenProvider = token;
        this.tokenBidProvider = new TokenBidFactory(networkModule, token, 1);
        // Seven single providers and three collections (W1, X1 and the local adSet), matching
        // builder(7, 3).
        SetBuilder bidsSetBuilder = SetProvider.builder(7, 3);
        bidsSetBuilder.addProvider(parentComponent.U1);
        bidsSetBuilder.addProvider(parentComponent.V1);
        bidsSetBuilder.addCollectionProvider(parentComponent.W1);
        bidsSetBuilder.addCollectionProvider(parentComponent.X1);
        bidsSetBuilder.addCollectionProvider(this.adSetProvider);
        bidsSetBuilder.addProvider(this.bidProvider);
        bidsSetBuilder.addProvider(this.bidSetProvider);
        bidsSetBuilder.addProvider(this.bidHolderProvider);
        bidsSetBuilder.addProvider(this.bannerBidProvider);
        bidsSetBuilder.addProvider(this.tokenBidProvider);
        this.bidsSetProvider = bidsSetBuilder.build();
        ValueProvider adLoader = BidDispatcherFactory.create(this.bidsSetProvider);
        this.adLoaderProvider = !(adLoader instanceof CachingProvider) ? new CachingProvider<>(adLoader) : adLoader;
        ValueProvider contextHolder = HolderFactories.createContextHolder(this.loaderProvider, parentComponent.t2.environment);
        if (!(contextHolder instanceof CachingProvider)) {
            contextHolder = new CachingProvider<>(contextHolder);
        }
        this.contextHolderProvider = contextHolder;
        this.contextEntryProvider = ContextListenerFactory.create(contextHolder, listenerExecutor);
        // One collection from the parent (Z1) plus the local context entry.
        SetBuilder contextEntriesBuilder = SetProvider.builder(1, 1);
        contextEntriesBuilder.addCollectionProvider(parentComponent.Z1);
        contextEntriesBuilder.addProvider(this.contextEntryProvider);
        this.contextEntriesProvider = contextEntriesBuilder.build();
        ValueProvider tracker = DispatcherFactories.createContextDispatcher(this.contextEntriesProvider);
        this.trackerHolder = !(tracker instanceof CachingProvider) ? new CachingProvider<>(tracker) : tracker;
        // The pipeline provider is shared by this event bus entry and the earlier
        // listenerProvider.
        ValueProvider eventBus = TokenBidFactory.createEventBusListener(providerHolder, this.pipelineProvider);
        this.eventBusProvider = !(eventBus instanceof CachingProvider) ? new CachingProvider<>(eventBus) : eventBus;
        this.signalEventProvider = SignalEventFactory.create(this.signalsProvider, listenerExecutor);
        // Six single providers (a2, b2, c2, g2, event bus, signal event) and three collections
        // (d2, e2, f2).
        SetBuilder signalEventsBuilder = SetProvider.builder(6, 3);
        signalEventsBuilder.addProvider(parentComponent.a2);
        signalEventsBuilder.addProvider(parentComponent.b2);
        signalEventsBuilder.addProvider(parentComponent.c2);
        signalEventsBuilder.addCollectionProvider(parentComponent.d2);
        signalEventsBuilder.addCollectionProvider(parentComponent.e2);
        signalEventsBuilder.addCollectionProvider(parentComponent.f2);
        signalEventsBuilder.addProvider(parentComponent.g2);
        signalEventsBuilder.addProvider(this.eventBusProvider);
        signalEventsBuilder.addProvider(this.signalEventProvider);
        this.signalEventsProvider = signalEventsBuilder.build();
        ValueProvider signalHolder = SignalDispatcherFactory.create(this.signalEventsProvider);
        this.signalHolderProvider = !(signalHolder instanceof CachingProvider) ? new CachingProvider<>(signalHolder) : signalHolder;
        // The ad view holder wraps the wrapped ad view dispatcher. The ad unit listener entry
        // below then depends on it, linking ad view events into the ad unit set.
        ValueProvider adViewHolder = AdViewHolderFactory.create(this.adViewProvider);
        if (!(adViewHolder instanceof CachingProvider)) {
            adViewHolder = new CachingProvider<>(adViewHolder);
        }
        this.adViewHolderProvider = adViewHolder;
        this.adUnitProvider = new AdUnitListenerFactory(providerHolder, adViewHolder);
        ValueProvider adUnitSet = ListenerFactories.createAdUnitListener(this.contextProvider, parentComponent.t2.executor);
        this.adUnitSetProvider = !(adUnitSet instanceof CachingProvider) ? new CachingProvider<>(adUnitSet) : adUnitSet;
        SetBuilder adUnitsBuilder = SetProvider.builder(2, 1);
        adUnitsBuilder.addCollectionProvider(parentComponent.l2);
        adUnitsBuilder.addProvider(this.adUnitProvider);
        adUnitsBuilder.addProvider(this.adUnitSetProvider);
        this.adUnitsProvider = adUnitsBuilder.build();
        ValueProvider impression = DispatcherFactories.createAdUnitDispatcher(this.adUnitsProvider);
        this.impressionProvider = !(impression instanceof CachingProvider) ? new CachingProvider<>(impression) : impression;
        // No local contributors. The set consists only of the parent's m2 collection.
        SetBuilder cacheEntriesBuilder = SetProvider.builder(0, 1);
        cacheEntriesBuilder.addCollectionProvider(parentComponent.m2);
        SetProvider cacheEntries = cacheEntriesBuilder.build();
        this.cacheEntriesProvider = cacheEntries;
        ValueProvider cacheDispatcher = new CacheDispatcherFactory(cacheEntries);
        this.trackerProvider = !(cacheDispatcher instanceof CachingProvider) ? new CachingProvider<>(cacheDispatcher) : cacheDispatcher;
        ValueProvider adMetadata = MetadataFactories.createMetadataListener(this.bannerProvider, listenerExecutor, this.interstitialProvider);
        this.adMetadataProvider = !(adMetadata instanceof CachingProvider) ? new CachingProvider<>(adMetadata) : adMetadata;
        // A single local entry and no collections. The file set below follows the same shape.
        SetBuilder adMetadataBuilder = SetProvider.builder(1, 0);
        adMetadataBuilder.addProvider(this.adMetadataProvider);
        this.adMetadataSetProvider = adMetadataBuilder.build();
        ValueProvider stats = MetadataDispatcherFactory.create(this.adMetadataSetProvider);
        this.statsProvider = !(stats instanceof CachingProvider) ? new CachingProvider<>(stats) : stats;
        ValueProvider resource = ResourceListenerFactory.create(this.contextProvider, parentComponent.t2.executor);
        this.resourceProvider = !(resource instanceof CachingProvider) ? new CachingProvider<>(resource) : resource;
        this.signalResourceProvider = RequestFactory.createResourceListener(this.signalsProvider, listenerExecutor);
        SetBuilder resourceSetBuilder = SetProvider.builder(2, 1);
        resourceSetBuilder.addCollectionProvider(parentComponent.n2);
        resourceSetBuilder.addProvider(this.resourceProvider);
        resourceSetBuilder.addProvider(this.signalResourceProvider);
        this.resourceSetProvider = resourceSetBuilder.build();
        // Left unwrapped. It is also passed to the file dispatcher below, so the resource set must
        // be complete before the file dispatcher is created.
        this.rewardProvider = ResourceDispatcherFactory.create(this.resourceSetProvider);
        ValueProvider file = FileFactories.createFileListener(this.bannerProvider, listenerExecutor, this.interstitialProvider);
        this.fileProvider = !(file instanceof CachingProvider) ? new CachingProvider<>(file) : file;
        SetBuilder fileSetBuilder = SetProvider.builder(1, 0);
        fileSetBuilder.addProvider(this.fileProvider);
        this.fileSetProvider = fileSetBuilder.build();
        ValueProvider fileHolder = MetadataFactories.createFileDispatcher(this.rewardProvider, this.fileSetProvider, listenerExecutor);
        this.fileHolderProvider = !(fileHolder instanceof CachingProvider) ? new CachingProvider<>(fileHolder) : fileHolder;
        this.packageNameProvider = PackageNameFactory.create(appModule);
        this.cacheHolderProvider = FileFactories.createCacheHolder(this.loaderProvider, this.packageNameProvider, parentComponent.K);
        // Needs eventProvider and signalHolderProvider, so it can only come after both dispatchers
        // exist. It is later the first input to the session store.
        this.adLoaderSettingsProvider = LoaderSettingsFactory.create(this.deviceFactory, this.loaderProvider, this.eventProvider, this.signalHolderProvider, parentComponent.o2, this.cacheHolderProvider, this.contextProvider);
        RequestIdFactory requestId = new RequestIdFactory(networkModule, 2);
        this.requestIdProvider = requestId;
        // Request holder built from the request id factory and the parent's time source. Its
        // wrapped form is one of the log source inputs.
        ValueProvider adRequestHolder = new RequestHolderFactory(requestId, parentComponent.t2.timeSource, 0);
        this.adRequestHolderProvider = !(adRequestHolder instanceof CachingProvider) ? new CachingProvider<>(adRequestHolder) : adRequestHolder;
        ValueProvider eventSinkSet = new EventSinkSetFactory(this.dataProvider, listenerExecutor, this.jsonProvider);
        this.eventSinkSetProvider = !(eventSinkSet instanceof CachingProvider) ? new CachingProvider<>(eventSinkSet) : eventSinkSet;
        // Two collections and no single providers: the parent's p2 and the local event sink set.
        SetBuilder eventSinksBuilder = SetProvider.builder(0, 2);
        eventSinksBuilder.addCollectionProvider(parentComponent.p2);
        eventSinksBuilder.addCollectionProvider(this.eventSinkSetProvider);
        this.eventSinksProvider = eventSinksBuilder.build();
        ValueProvider eventSink = InitFactory.createEventSink(parentComponent.G, this.eventSinksProvider, this.loaderProvider);
        this.eventSinkProvider = !(eventSink instanceof CachingProvider) ? new CachingProvider<>(eventSink) : eventSink;
        // Sixteen inputs, among them the bid and load dispatchers, the request holder and the
        // event sink. All of them must already be assigned.
        ValueProvider log = new LogFactory(
                parentComponent.G,
                parentComponent.c0,
                this.configJsonProvider,
                this.requestIdProvider,
                this.requestProvider,
                parentComponent.t2.eventReporter,
                this.adLoaderProvider,
                this.adEventsProvider,
                this.loaderProvider,
                parentComponent.t2.sdkInfo,
                parentComponent.Z,
                this.dataProvider,
                this.adRequestHolderProvider,
                parentComponent.t2.timeSource,
                this.eventSinkProvider,
                parentComponent.t2.environment);
        if (!(log instanceof CachingProvider)) {
            log = new CachingProvider<>(log);
        }
        this.logProvider = log;
        // Left unwrapped. It depends on the log source and is read by the request dispatcher and
        // the session store.
        this.configHolderProvider = new ConfigHolderFactory(networkModule, log, 1);
        ValueProvider adInfo = new AdInfoFactory(parentComponent.t2.sdkInfo, bufferHolder);
        if (!(adInfo instanceof CachingProvider)) {
            adInfo = new CachingProvider<>(adInfo);
        }
        this.adInfoProvider = adInfo;
        ValueProvider cacheInfo = new CacheInfoFactory(adInfo, parentComponent.t2.executor, parentComponent.G, parentComponent.t2.timeSource);
        this.cacheInfoProvider = !(cacheInfo instanceof CachingProvider) ? new CachingProvider<>(cacheInfo) : cacheInfo;
        // Combines the request id provider, the cache info provider and the config holder. This is
        // why it follows all three.
        this.requestDispatcherProvider = new RequestDispatcherFactory(parentComponent.p1, this.requestIdProvider, this.cacheInfoProvider, this.configHolderProvider);
        // SignalListenerFactory's constructor is reused here with the parent's p1 and the request
        // id provider to act as the cache reader.
        this.cacheReaderProvider = new SignalListenerFactory(parentComponent.p1, this.requestIdProvider, 1);
        TrafficFactory traffic = new TrafficFactory(this.requestProvider, 2);
        this.trafficProvider = traffic;
        ValueProvider trafficHolder = new DispatcherFactories(traffic, 2);
        this.trafficHolderProvider = !(trafficHolder instanceof CachingProvider) ? new CachingProvider<>(trafficHolder) : trafficHolder;
        // Left unwrapped. It needs the request dispatcher, cache reader and traffic holder, and is
        // in turn read by the info holder and the session store.
        this.moderationProvider = ModerationFactory.create(
                parentComponent.H,
                parentComponent.Z,
                this.adResponseProvider,
                this.requestProvider,
                this.requestDispatcherProvider,
                this.cacheReaderProvider,
                parentComponent.t2.executor,
                listenerExecutor,
                this.trafficHolderProvider);
        // Created before the session store exists. The parameter, config value, request signal,
        // info and info holder providers take it as an input, while the store itself takes those
        // providers as inputs.
        this.sessionStoreProvider = new DelegatingProvider<>();
        ValueProvider param = new FileFactories(this.packageNameProvider, this.sessionStoreProvider, this.requestProvider, 3);
        this.paramProvider = !(param instanceof CachingProvider) ? new CachingProvider<>(param) : param;
        ValueProvider configValue = new ConfigValueFactory(this.packageNameProvider, this.sessionStoreProvider, this.requestProvider, 0);
        this.configValueProvider = !(configValue instanceof CachingProvider) ? new CachingProvider<>(configValue) : configValue;
        ValueProvider requestSignal = new RequestSignalFactory(this.packageNameProvider, this.sessionStoreProvider, this.requestProvider, 0);
        this.requestSignalProvider = !(requestSignal instanceof CachingProvider) ? new CachingProvider<>(requestSignal) : requestSignal;
        ValueProvider info = new InfoFactory(this.sessionStoreProvider, this.requestProvider, 0);
        this.infoProvider = !(info instanceof CachingProvider) ? new CachingProvider<>(info) : info;
        ValueProvider infoHolder = new InfoHolderFactory(parentComponent.h, this.requestProvider, this.moderationProvider, this.sessionStoreProvider);
        this.infoHolderProvider = !(infoHolder instanceof CachingProvider) ? new CachingProvider<>(infoHolder) : infoHolder;
        this.factoryProvider = new AdFactoryCreator(cacheModule, parentComponent.h, parentComponent.Z, 1);
        // Eighteen inputs, several of which already hold sessionStoreProvider. The two sides refer
        // to each other only through the DelegatingProvider.
        ValueProvider sessionStore = SessionStoreFactory.create(
                this.adLoaderSettingsProvider,
                parentComponent.t2.executor,
                this.requestProvider,
                this.configHolderProvider,
                this.moderationProvider,
                this.adResponseProvider,
                parentComponent.c0,
                this.paramProvider,
                this.configValueProvider,
                this.requestSignalProvider,
                this.infoProvider,
                this.infoHolderProvider,
                this.factoryProvider,
                parentComponent.t2.eventReporter,
                parentComponent.t2.sdkInfo,
                parentComponent.h,
                this.trafficHolderProvider,
                this.emptyAdsProvider);
        // Completes the cycle. The real store provider is wrapped once, then set as the target of
        // the DelegatingProvider the other providers already hold.
        DelegatingProvider.setDelegate(this.sessionStoreProvider, !(sessionStore instanceof CachingProvider) ? new CachingProvider<>(sessionStore) : sessionStore);
        // Combines the load, ad view and ad unit dispatchers with the parent's s2 and k2 and the
        // request config provider.
        ValueProvider debug = new DebugAdapterFactory(
                this.adEventsProvider,
                this.adViewProvider,
                parentComponent.s2,
                this.impressionProvider,
                parentComponent.k2,
                this.loaderProvider,
                this.requestConfigProvider);
        this.debugProvider = !(debug instanceof CachingProvider) ? new CachingProvider<>(debug) : debug;
        ValueProvider deviceInfo = new ListenerFactory(parentComponent.G, this.loaderProvider);
        this.deviceInfoProvider = !(deviceInfo instanceof CachingProvider) ? new CachingProvider<>(deviceInfo) : deviceInfo;
        // Built last because it needs the cache info and device info providers. It is only read by
        // timeoutTracker().
        ValueProvider timeout = new TimeoutTrackerFactory(parentComponent.t2.executor, this.cacheInfoProvider, this.deviceInfoProvider, 0);
        this.timeoutProvider = !(timeout instanceof CachingProvider) ? new CachingProvider<>(timeout) : timeout;
    }

    /**
     * Each accessor from here down returns get() on a provider field set by the constructor.
     */
    @Override
    public final DebugAdapter debugAdapter() {
        return debugProvider.get();
    }

    @Override
    public final TimeoutTracker timeoutTracker() {
        return timeoutProvider.get();
    }

    @Override
    public final EventDispatcher eventCache() {
        return eventProvider.get();
    }

    @Override
    public final AdViewDispatcher adViewListener() {
        return adViewProvider.get();
    }

    @Override
    public final LoadEventDispatcher eventOracle() {
        return adEventsProvider.get();
    }

    @Override
    public final BidDispatcher trackManager() {
        return adLoaderProvider.get();
    }

    @Override
    public final ContextDispatcher contextTracker() {
        return trackerHolder.get();
    }

    /**
     * Collects nine dispatcher values in a fixed order. One comes from the parent's k2 and the
     * other eight from this component.
     */
    @Override
    public final AdEventSnapshot buildSnapshot() {
        return new AdEventSnapshot(
                adEventsProvider.get(),
                adLoaderProvider.get(),
                adViewProvider.get(),
                signalHolderProvider.get(),
                parentComponent.k2.get(),
                impressionProvider.get(),
                trackerProvider.get(),
                statsProvider.get(),
                fileHolderProvider.get()
        );
    }

    /**
     * Passes exactly the same nine values, in the same order as buildSnapshot, but builds an
     * AdLoadSnapshot instead.
     */
    @Override
    public final AdLoadSnapshot loadSnapshot() {
        return new AdLoadSnapshot(
                adEventsProvider.get(),
                adLoaderProvider.get(),
                adViewProvider.get(),
                signalHolderProvider.get(),
                parentComponent.k2.get(),
                impressionProvider.get(),
                trackerProvider.get(),
                statsProvider.get(),
                fileHolderProvider.get()
        );
    }

    /**
     * Goes through the DelegatingProvider, whose target the constructor set.
     */
    @Override
    public final SessionStore activityDelegate() {
        return sessionStoreProvider.get();
    }

    /**
     * Builds the bundle on each call rather than from a stored provider.
     */
    @Override
    public final InfoBundle infoProvider() {
        AdFormatConfig formatConfig = FormatConfigFactory.provide(parentComponent.d_5);
        AdRequestInfo requestInfo = (AdRequestInfo) this.cacheModule.requestInfo;
        // If cacheModule.requestInfo is null, this throws NullPointerException with the given
        // message instead of building a bundle. The request id check below works the same way.
        Objects.requireNonNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
        RequestIdSource requestId = (RequestIdSource) networkModule.requestId;
        Objects.requireNonNull(requestId, "Cannot return null from a non-@Nullable @Provides method");
        // Passes infoHolderProvider wrapped as a LazyValue instead of calling get() on it here.
        LazyValue infoHolder = CachingProvider.lazy(infoHolderProvider);
        return new InfoBundle(formatConfig, requestInfo, requestId, infoHolder);
    }
}
