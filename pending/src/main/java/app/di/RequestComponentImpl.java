/*
 * Builds a per-request object graph. The constructor creates a few module objects and
 * parentProvider, then calls initializeProviders, which wires about a hundred InstanceProvider
 * fields in dependency order from the parent appComponent's providers and from fields assigned
 * earlier in the same method. Single listener providers and set providers are grouped with
 * SetProvider builders, and each built set feeds an emitter, dispatcher or wrapper provider. Most
 * results are wrapped in CachingProvider. The overridden getters read single providers, while
 * getTokenRequest, getRefreshRequest and buildSessionStore assemble objects by hand, calling
 * buildSpec for a fresh EventSourceHandler each time.
 */
package app.di;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzdxg;

import feed.FeedStateHolder;

import inject.SetFactoryBuilder;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import loading.LoadEvents;

import module.ClockModule;

import org.json.JSONObject;

import render.RenderListener;

import result.ResultHolder;

import scheduling.WorkerProviders;

import settings.SettingsDefaults;

import v4.RequestContext;

/**
 * Keeps every provider in a public field, so the graph built once in the constructor is shared by
 * all later getter calls; every field is assigned by the time the constructor returns.
 */
public final class RequestComponentImpl extends RequestComponent {
    /**
     * Parent component: its fields supply the providers this graph mixes with its own, and
     * buildSpec and buildSessionStore read it again at call time.
     */
    public final com.google.android.gms.internal.ads.i_2 appComponent;
    /**
     * Created once per instance and shared by CacheListenerFactory, StateListenerFactory and
     * RenderHandlerFactory, so those three work with the same CacheModule.
     */
    public final CacheModule cacheHolder;
    public final RequestModule moduleWrapper;
    public final RequestContext contextHolder;
    /**
     * Per-instance ClockModule, passed only to the CompositeFactory behind resultHolderSource.
     */
    public final ClockModule clock;
    /**
     * Per-instance store, passed only to FormatterFactory.create for formatterSource.
     */
    public final com.google.gson.internal.f_2 jsonStore;
    /**
     * Assigned in the constructor rather than in initializeProviders, because nearly every factory
     * there takes it; two uses cast it back to ParentConfigFactory.
     */
    public InstanceProvider<ParentConfig> parentProvider;
    /**
     * Declared without a type argument, so values read from it are unchecked; like most sources it
     * ends up wrapped in CachingProvider.
     */
    public InstanceProvider cacheSource;
    public InstanceProvider<ListenerPair<TimelineListener>> cacheListenerSource;
    public InstanceProvider<ExecutionContext> executorSource;
    public InstanceProvider<JSONObject> jsonSource;
    public InstanceProvider<SettingsBundle> settingsSource;
    public InstanceProvider<EventConfig> eventSource;
    public InstanceProvider<Options> optionsSource;
    public InstanceProvider<AdSettings> adSettingsSource;
    public InstanceProvider<Set<ListenerPair<TimelineListener>>> signalSource;
    public InstanceProvider<Session> sessionSource;
    public InstanceProvider<SessionObserver> sessionObserverSource;
    public InstanceProvider<ListenerPair<TimelineListener>> busSource;
    public InstanceProvider<Set<ListenerPair<TimelineListener>>> lifecycleSetSource;
    public InstanceProvider<Timeline> timelineSource;
    public InstanceProvider<Worker> workerSource;
    public InstanceProvider<ListenerPair<FormatListener>> uiSource;
    public InstanceProvider<RequestInfo> sessionIdSource;
    public InstanceProvider<SessionManager> sessionManagerSource;
    public InstanceProvider<RequestConfig> configSource;
    public InstanceProvider<View> viewSource;
    public InstanceProvider<AdLoader> adLoaderSource;
    public InstanceProvider<ListenerPair<FormatListener>> adLoaderRefSource;
    public InstanceProvider<Set<ListenerPair<FormatListener>>> adLoaderSetSource;
    public InstanceProvider<FormatEmitter> formatSource;
    public InstanceProvider<Renderer> renderSource;
    public InstanceProvider<Overlay> overlaySource;
    public InstanceProvider<ListenerPair<LayoutListener>> clickHandlerSource;
    public InstanceProvider<ListenerPair<LayoutListener>> navigationSource;
    public InstanceProvider<ListenerPair<LayoutListener>> signalHandlerSource;
    public InstanceProvider<Set<ListenerPair<LayoutListener>>> navigationSetSource;
    public InstanceProvider<LayoutEmitter> layoutSource;
    public InstanceProvider<Tracker> trackerSource;
    public InstanceProvider<ListenerPair<RequestListener>> adLifecycleSource;
    public InstanceProvider<ListenerPair<RequestListener>> adRendererSource;
    public InstanceProvider<ListenerPair<RequestListener>> overlayHandlerSource;
    public InstanceProvider<ListenerPair<TrackingListener>> trackingSource;
    public InstanceProvider<Set<ListenerPair<TrackingListener>>> trackingSetSource;
    public InstanceProvider<TrackingDispatcher> trackingDispatchSource;
    public InstanceProvider<ListenerPair<RequestListener>> signalProviderSource;
    public InstanceProvider<ListenerPair<RequestListener>> adRequestHandlerSource;
    public InstanceProvider<Set<ListenerPair<RequestListener>>> requestSetSource;
    public InstanceProvider<Set<ListenerPair<RequestListener>>> requestHandlersSource;
    public InstanceProvider<RequestEmitter> requestSource;
    public InstanceProvider<Template> templateSource;
    public InstanceProvider<ListenerPair<ViewBinderListener>> templateHandlerSource;
    public InstanceProvider<Set<ListenerPair<ViewBinderListener>>> templateSetSource;
    public InstanceProvider<ViewBinder> viewBinderSource;
    public InstanceProvider<ListenerPair<EventListener>> uiHandlerSource;
    public InstanceProvider<ListenerPair<EventListener>> dispatcherSource;
    public InstanceProvider<Set<ListenerPair<EventListener>>> dispatcherSetSource;
    public InstanceProvider<EventDispatcher> eventDispatcherSource;
    public InstanceProvider<TimelineBuilder> timelineBuilderSource;
    public InstanceProvider<ListenerPair<EventSourceListener>> stateSource;
    public InstanceProvider<SourceProvider> sourceProvider;
    public InstanceProvider<ListenerPair<RenderListener>> renderHandlerSource;
    public InstanceProvider<ListenerPair<RenderListener>> renderProviderSource;
    public InstanceProvider<Set<ListenerPair<RenderListener>>> renderSetSource;
    public InstanceProvider<RenderEmitter> renderHandlerSetSource;
    public InstanceProvider<Set<ListenerPair<LoadEvents.Listener>>> loaderSetSource;
    public InstanceProvider<LoadEmitter> loaderSource;
    public InstanceProvider<ListenerPair<LoaderWrapperListener>> loaderHandlerSource;
    public InstanceProvider<Set<ListenerPair<LoaderWrapperListener>>> loaderHandlersSource;
    public InstanceProvider<LoaderWrapper> loaderWrapperSource;
    public InstanceProvider<ListenerPair<SessionWrapperListener>> sessionLoaderSource;
    public InstanceProvider<ListenerPair<SessionWrapperListener>> sessionHandlerSource;
    public InstanceProvider<Set<ListenerPair<SessionWrapperListener>>> sessionSetSource;
    public InstanceProvider<SessionWrapper> sessionWrapperSource;
    public InstanceProvider<ListenerPair<SessionRendererListener>> sessionSourceHandler;
    public InstanceProvider<Set<ListenerPair<SessionRendererListener>>> sessionSetSource2;
    public InstanceProvider<SessionRenderer> sessionRendererSource;
    public InstanceProvider<Set<ListenerPair<EventSourceListener>>> timelineHandlerSource;
    public InstanceProvider<ListenerPair<EventSourceListener>> trackerHandlerSource;
    public InstanceProvider<ListenerPair<EventSourceListener>> ctxSource;
    public InstanceProvider<ListenerPair<EventSourceListener>> configHandlerSource;
    public InstanceProvider<Set<ListenerPair<EventSourceListener>>> eventSetSource;
    public InstanceProvider<EventSourceHandler> eventSourceHandler;
    public InstanceProvider<String> stringSource;
    public InstanceProvider<Mutation> mutationSource;
    public InstanceProvider<AdState> adStateSource;
    public InstanceProvider<RequestHandler> handlerSource;
    public InstanceProvider<AdStateListener> stateListenerSource;
    /**
     * Starts as an empty DelegatingProvider and gets its ContentLoaderFactory delegate near the
     * end of initializeProviders, which lets the content loader and the presenter refer to each
     * other.
     */
    public InstanceProvider<ContentLoader> contentLoaderSource;
    /**
     * Raw-typed and never wrapped; it is cast back to PresenterFactory when presenterSource is
     * built.
     */
    public InstanceProvider presenterFactory;
    public InstanceProvider<Presenter> presenterSource;
    public InstanceProvider<Set<ListenerPair<TrackerListener>>> viewModelSetSource;
    public InstanceProvider<ScreenModel> viewModelSource;
    public InstanceProvider<ScreenState> screenStateSource;
    public InstanceProvider<ListenerPair<TrackerListener>> screenTrackerSource;
    public InstanceProvider<Set<ListenerPair<TrackerListener>>> settingsTrackerSource;
    public InstanceProvider<Set<ListenerPair<TrackerListener>>> trackerSetSource;
    public InstanceProvider<TrackerEmitter> trackerEmitterSource;
    public InstanceProvider<ResultFormatter> formatterSource;
    public InstanceProvider<ResultHolder> resultHolderSource;
    public InstanceProvider<ListenerPair<SignalListener>> signalListenerSource;
    public InstanceProvider<Set<ListenerPair<SignalListener>>> signalSetSource;
    public InstanceProvider<SignalEmitter> signalEmitterSource;
    /**
     * Built last, from seventeen inputs taken from this graph and the parent, and wrapped in
     * CachingProvider like the other top-level emitters.
     */
    public InstanceProvider<AdPipeline> finalSourceRef;

    /**
     * The field assignments come before initializeProviders because it reads cacheHolder, clock,
     * jsonStore and parentProvider from the fields; calling it earlier would hand null to the
     * factories that take them.
     */
    public RequestComponentImpl(
            com.google.android.gms.internal.ads.i_2 appComponent,
            RequestContext contextHolder,
            RequestModule moduleWrapper,
            com.google.gson.internal.g_2 externalCacheHolder) {
        this.cacheHolder = new CacheModule();

        this.appComponent = appComponent;
        // Kept local: it reaches only busSource, through the initializeProviders parameter, so no
        // field holds it afterwards.
        final InternalCacheModule internalCacheHolder = new InternalCacheModule();
        this.moduleWrapper = moduleWrapper;
        this.contextHolder = contextHolder;
        this.clock = new ClockModule();
        this.jsonStore = new com.google.gson.internal.f_2();
        this.parentProvider = ParentConfigFactory.create(contextHolder);

        // Initialize all providers in the correct order
        initializeProviders(appComponent, contextHolder, moduleWrapper, internalCacheHolder);
    }

    /**
     * Statement order is the dependency order: each factory receives the current field value, so a
     * provider used as an argument must be assigned above its first use, or the factory receives
     * null. The recurring instanceof check wraps a result in CachingProvider only when it is not
     * one already, so a shared provider passed through it never gets two wrappers. Providers built
     * with new and not passed through the check stay unwrapped.
     */
    private void initializeProviders(
            com.google.android.gms.internal.ads.i_2 appComponent,
            RequestContext contextHolder,
            RequestModule moduleWrapper,
            InternalCacheModule internalCacheHolder) {
        // The cast requires ParentConfigFactory.create to have returned a ParentConfigFactory; any
        // other InstanceProvider there throws ClassCastException at this point.
        cacheSource = CacheFactory.create(
                appComponent.Q,
                (ParentConfigFactory) parentProvider,
                appComponent.u2.cacheStore);
        Object unset = CachingProvider.UNSET;
        if (!(cacheSource instanceof CachingProvider)) cacheSource = new CachingProvider<>(cacheSource);

        // Same cacheHolder and cacheSource pair as stateSource further down, so both listeners use
        // one CacheModule and one cache provider.
        cacheListenerSource = new CacheListenerFactory(cacheHolder, cacheSource);
        if (!(cacheListenerSource instanceof CachingProvider)) cacheListenerSource = new CachingProvider<>(cacheListenerSource);

        // executorSource is taken by optionsSource and adSettingsSource, so it has to exist before
        // either.
        executorSource = ExecutionContextFactory.create(appComponent.u2.executionContext);
        if (!(executorSource instanceof CachingProvider)) executorSource = new CachingProvider<>(executorSource);

        // jsonSource is read by settingsSource, signalSource, requestSetSource and
        // settingsTrackerSource, so it must be built before all four.
        jsonSource = JsonFactory.create(parentProvider);
        if (!(jsonSource instanceof CachingProvider)) jsonSource = new CachingProvider<>(jsonSource);

        // eventSource and optionsSource are built from this next, which is why settings comes
        // right after jsonSource.
        settingsSource = SettingsFactory.create(
                parentProvider,
                appComponent.u2.versionInfo,
                jsonSource,
                SettingsDefaults.instance);
        if (!(settingsSource instanceof CachingProvider)) settingsSource = new CachingProvider<>(settingsSource);

        eventSource = EventConfigFactory.create(
                appComponent.h,
                settingsSource);
        if (!(eventSource instanceof CachingProvider)) eventSource = new CachingProvider<>(eventSource);

        // FeedStateHolder.instance is passed as a shared singleton rather than a provider built
        // here.
        optionsSource = OptionsFactory.create(
                settingsSource,
                executorSource,
                FeedStateHolder.instance);
        if (!(optionsSource instanceof CachingProvider)) optionsSource = new CachingProvider<>(optionsSource);

        // adSettingsSource joins executor, event config and options with parent providers;
        // signalSource, requestSetSource, settingsTrackerSource and finalSourceRef all take it.
        adSettingsSource = CompositeProvider.create(
                executorSource,
                eventSource,
                appComponent.u2.executor,
                optionsSource,
                appComponent.u2.clockSource);
        if (!(adSettingsSource instanceof CachingProvider)) adSettingsSource = new CachingProvider<>(adSettingsSource);

        // Read once and passed as the same value to every listener factory below that takes an
        // executorHolder.
        ExecutorHolder executorHolder = androidx.navigation.s_2.k;
        // Provides a whole set, so it is added to lifecycleSetBuilder with addCollectionProvider
        // rather than addProvider.
        signalSource = ProviderSwitch.createSingletonSet(
                adSettingsSource,
                executorHolder,
                jsonSource);
        if (!(signalSource instanceof CachingProvider)) signalSource = new CachingProvider<>(signalSource);

        // Not wrapped in CachingProvider; sessionObserverSource, trackerSource and
        // PresenterFactory take it as it is.
        sessionSource = new SessionFactory(moduleWrapper, 1);
        sessionObserverSource = ObserverFactory.create(sessionSource);

        // The cast needs ObserverFactory.create to have returned an ObserverFactory; this is the
        // only use of internalCacheHolder.
        busSource = new BusListenerFactory(
                internalCacheHolder,
                (ObserverFactory) sessionObserverSource);

        // In every builder here, the first argument equals the number of addProvider calls that
        // follow and the second equals the number of addCollectionProvider calls. Here (2, 3)
        // covers cacheListenerSource and busSource as singles, and I1, J1 and signalSource as
        // collections. Adding or removing a contributor means keeping the matching count in step.
        SetFactoryBuilder lifecycleSetBuilder = SetProvider.builder(2, 3);
        lifecycleSetBuilder.addCollectionProvider(appComponent.I1);
        lifecycleSetBuilder.addCollectionProvider(appComponent.J1);
        lifecycleSetBuilder.addProvider(cacheListenerSource);
        lifecycleSetBuilder.addCollectionProvider(signalSource);
        lifecycleSetBuilder.addProvider(busSource);
        lifecycleSetSource = lifecycleSetBuilder.build();

        // The Timeline that getEventRegistry returns and buildSessionStore passes into AdState
        // comes from here, built from the five contributors just above.
        timelineSource = TimelineFactory.create(lifecycleSetSource);
        if (!(timelineSource instanceof CachingProvider)) timelineSource = new CachingProvider<>(timelineSource);

        // Kept as it is if WorkerProviders.instance is already a CachingProvider and wrapped
        // otherwise; uiSource, navigationSource, overlayHandlerSource and several more factories
        // share this one provider.
        workerSource = WorkerProviders.instance;
        if (!(workerSource instanceof CachingProvider)) workerSource = new CachingProvider<>(workerSource);

        // Like navigationSource and the other worker-based listeners, this takes workerSource with
        // the parent executor.
        uiSource = new WorkerListenerFactory(
                workerSource,
                appComponent.u2.executor);
        if (!(uiSource instanceof CachingProvider)) uiSource = new CachingProvider<>(uiSource);

        // Not wrapped; adLoaderSource, renderSource and overlaySource read it, while
        // buildSessionStore calls RequestInfoFactory.provideRequestInfo directly instead.
        sessionIdSource = RequestInfoFactory.create(contextHolder);

        sessionManagerSource = SessionManagerFactory.create(contextHolder);

        // The cast relies on SessionManagerFactory.create having returned a SessionManagerFactory.
        configSource = new RequestConfigFactory(
                appComponent.u2.timeSource,
                appComponent.u2.networkSource,
                parentProvider,
                (SessionManagerFactory) sessionManagerSource);
        if (!(configSource instanceof CachingProvider)) configSource = new CachingProvider<>(configSource);

        // Unwrapped BindingFactory; it is cast back to BindingFactory for adLoaderSource and
        // passed unchanged to PresenterFactory.
        viewSource = new BindingFactory(moduleWrapper, 4);

        // adLoaderSource feeds five listener providers (adLoaderRefSource, signalHandlerSource,
        // adRequestHandlerSource, sessionHandlerSource, configHandlerSource), and buildSpec reads
        // it too, so all of them share the one wrapped instance.
        adLoaderSource = AdLoaderFactory.create(
                appComponent.h,
                executorHolder,
                appComponent.u2.appInfo,
                sessionIdSource,
                parentProvider,
                appComponent.W0,
                configSource,
                (BindingFactory) viewSource,
                appComponent.u2.scheduler,
                appComponent.b1,
                appComponent.u2.contentSource);
        if (!(adLoaderSource instanceof CachingProvider)) adLoaderSource = new CachingProvider<>(adLoaderSource);

        // Not wrapped, unlike uiSource, the other listener added to the same set.
        adLoaderRefSource = AdLoaderListenerFactory.create(adLoaderSource, executorHolder);

        // (3, 2): K1, uiSource and adLoaderRefSource as singles, L1 and M1 as collections.
        SetFactoryBuilder adLoaderSetBuilder = SetProvider.builder(3, 2);
        adLoaderSetBuilder.addProvider(appComponent.K1);
        adLoaderSetBuilder.addCollectionProvider(appComponent.L1);
        adLoaderSetBuilder.addCollectionProvider(appComponent.M1);
        adLoaderSetBuilder.addProvider(uiSource);
        adLoaderSetBuilder.addProvider(adLoaderRefSource);
        adLoaderSetSource = adLoaderSetBuilder.build();

        // formatSource is reused by sourceProvider and finalSourceRef, and returned by getOptions,
        // getTokenRequest and getRefreshRequest.
        formatSource = FormatEmitterFactory.create(adLoaderSetSource);
        if (!(formatSource instanceof CachingProvider)) formatSource = new CachingProvider<>(formatSource);

        renderSource = RendererFactory.create(
                appComponent.h,
                appComponent.u2.deviceInfo,
                appComponent.u2.storage,
                sessionIdSource,
                parentProvider,
                appComponent.u2.timeSource);
        if (!(renderSource instanceof CachingProvider)) renderSource = new CachingProvider<>(renderSource);

        // Takes the same parent inputs as renderSource plus randomSource and m; the two are almost
        // always passed together below.
        overlaySource = OverlayFactory.create(
                appComponent.h,
                appComponent.u2.deviceInfo,
                sessionIdSource,
                parentProvider,
                appComponent.u2.timeSource,
                appComponent.u2.randomSource,
                appComponent.m);
        if (!(overlaySource instanceof CachingProvider)) overlaySource = new CachingProvider<>(overlaySource);

        // renderSource and overlaySource go in as a pair with executorHolder between them, in the
        // same order as for RendererListenerFactory, ListenerFactory.createLoaderListener and
        // MutationFactory.createRendererListener.
        clickHandlerSource = ClickListenerFactory.create(
                renderSource,
                executorHolder,
                overlaySource);
        if (!(clickHandlerSource instanceof CachingProvider)) clickHandlerSource = new CachingProvider<>(clickHandlerSource);

        navigationSource = new NavigationListenerFactory(
                workerSource,
                appComponent.u2.executor);
        if (!(navigationSource instanceof CachingProvider)) navigationSource = new CachingProvider<>(navigationSource);

        // Not wrapped in CachingProvider, unlike clickHandlerSource and navigationSource, which
        // join it in the same set.
        signalHandlerSource = SignalListenerFactory.create(
                adLoaderSource,
                executorHolder);

        // (5, 2): N1, O1 and the three listeners just built as singles, with P1 and Q1 as
        // collections.
        SetFactoryBuilder navigationSetBuilder = SetProvider.builder(5, 2);
        navigationSetBuilder.addProvider(appComponent.N1);
        navigationSetBuilder.addProvider(appComponent.O1);
        navigationSetBuilder.addCollectionProvider(appComponent.P1);
        navigationSetBuilder.addCollectionProvider(appComponent.Q1);
        navigationSetBuilder.addProvider(clickHandlerSource);
        navigationSetBuilder.addProvider(navigationSource);
        navigationSetBuilder.addProvider(signalHandlerSource);
        navigationSetSource = navigationSetBuilder.build();

        layoutSource = LayoutEmitterFactory.create(navigationSetSource);
        if (!(layoutSource instanceof CachingProvider)) layoutSource = new CachingProvider<>(layoutSource);

        // The trailing 0 is passed through to TrackerFactory. This one trackerSource backs
        // adLifecycleSource and trackerHandlerSource, and buildSpec pairs its value with c_2.e.
        trackerSource = new TrackerFactory(
                appComponent.h,
                sessionSource,
                parentProvider,
                appComponent.u2.versionInfo,
                0);
        if (!(trackerSource instanceof CachingProvider)) trackerSource = new CachingProvider<>(trackerSource);

        // Unwrapped; it reads moduleWrapper as well as trackerSource.
        adLifecycleSource = new LifecycleListenerFactory(
                moduleWrapper,
                trackerSource);

        adRendererSource = new RendererListenerFactory(
                renderSource,
                executorHolder,
                overlaySource);
        if (!(adRendererSource instanceof CachingProvider)) adRendererSource = new CachingProvider<>(adRendererSource);

        // overlayHandlerSource and trackingSource come from the same two inputs through different
        // factories, each wrapped on its own.
        overlayHandlerSource = OverlayListenerFactory.create(
                workerSource,
                appComponent.u2.executor);
        if (!(overlayHandlerSource instanceof CachingProvider)) overlayHandlerSource = new CachingProvider<>(overlayHandlerSource);

        trackingSource = TrackingListenerFactory.create(
                workerSource,
                appComponent.u2.executor);
        if (!(trackingSource instanceof CachingProvider)) trackingSource = new CachingProvider<>(trackingSource);

        // (1, 1): the V1 collection and trackingSource.
        SetFactoryBuilder trackingSetBuilder = SetProvider.builder(1, 1);
        trackingSetBuilder.addCollectionProvider(appComponent.V1);
        trackingSetBuilder.addProvider(trackingSource);
        trackingSetSource = trackingSetBuilder.build();

        // trackingDispatchSource feeds both signalProviderSource and dispatcherSource, so request
        // listeners and event listeners reach the same TrackingDispatcher provider.
        trackingDispatchSource = ModuleFactory.createTrackingDispatcher(
                trackingSetSource,
                parentProvider);
        if (!(trackingDispatchSource instanceof CachingProvider)) trackingDispatchSource = new CachingProvider<>(trackingDispatchSource);

        // signalProviderSource and adRequestHandlerSource are left unwrapped, unlike the other
        // listener providers in requestHandlersBuilder.
        signalProviderSource = SignalProviderFactory.createRequestListener(
                trackingDispatchSource,
                executorHolder);

        adRequestHandlerSource = ModuleFactory.createRequestListener(
                adLoaderSource,
                executorHolder);

        // Built from the same three inputs as signalSource but through RequestSetFactory; it
        // provides a set and is added as a collection contributor below.
        requestSetSource = RequestSetFactory.create(
                adSettingsSource,
                executorHolder,
                jsonSource);
        if (!(requestSetSource instanceof CachingProvider)) requestSetSource = new CachingProvider<>(requestSetSource);

        // (7, 3): R1, S1 and the five request listeners above as singles; T1, U1 and
        // requestSetSource as collections.
        SetFactoryBuilder requestHandlersBuilder = SetProvider.builder(7, 3);
        requestHandlersBuilder.addProvider(appComponent.R1);
        requestHandlersBuilder.addProvider(appComponent.S1);
        requestHandlersBuilder.addCollectionProvider(appComponent.T1);
        requestHandlersBuilder.addCollectionProvider(appComponent.U1);
        requestHandlersBuilder.addProvider(adLifecycleSource);
        requestHandlersBuilder.addProvider(adRendererSource);
        requestHandlersBuilder.addProvider(overlayHandlerSource);
        requestHandlersBuilder.addProvider(signalProviderSource);
        requestHandlersBuilder.addProvider(adRequestHandlerSource);
        requestHandlersBuilder.addCollectionProvider(requestSetSource);
        requestHandlersSource = requestHandlersBuilder.build();

        // requestSource is returned by getSignals and also feeds timelineBuilderSource,
        // getTokenRequest and getRefreshRequest.
        requestSource = RequestEmitterFactory.create(requestHandlersSource);
        if (!(requestSource instanceof CachingProvider)) requestSource = new CachingProvider<>(requestSource);

        templateSource = ModuleFactory.createTemplate(
                parentProvider,
                appComponent.u2.networkSource);
        if (!(templateSource instanceof CachingProvider)) templateSource = new CachingProvider<>(templateSource);

        templateHandlerSource = HandlerFactory.createTemplateListener(
                templateSource,
                executorHolder);

        // (1, 1): the W1 collection and templateHandlerSource.
        SetFactoryBuilder templateSetBuilder = SetProvider.builder(1, 1);
        templateSetBuilder.addCollectionProvider(appComponent.W1);
        templateSetBuilder.addProvider(templateHandlerSource);
        templateSetSource = templateSetBuilder.build();

        // viewBinderSource is returned by getSessionStore and handed to PresenterFactory here and
        // to PresenterFactory.create in buildSessionStore.
        viewBinderSource = BindingFactory.createViewBinder(templateSetSource);
        if (!(viewBinderSource instanceof CachingProvider)) viewBinderSource = new CachingProvider<>(viewBinderSource);

        uiHandlerSource = new UiListenerFactory(
                workerSource,
                appComponent.u2.executor,
                0);
        if (!(uiHandlerSource instanceof CachingProvider)) uiHandlerSource = new CachingProvider<>(uiHandlerSource);

        // Unwrapped; it shares trackingDispatchSource with signalProviderSource.
        dispatcherSource = new DispatchFactory(
                trackingDispatchSource,
                executorHolder,
                0);

        // (2, 1): uiHandlerSource and dispatcherSource as singles, b2 as the collection.
        SetFactoryBuilder dispatcherSetBuilder = SetProvider.builder(2, 1);
        dispatcherSetBuilder.addCollectionProvider(appComponent.b2);
        dispatcherSetBuilder.addProvider(uiHandlerSource);
        dispatcherSetBuilder.addProvider(dispatcherSource);
        dispatcherSetSource = dispatcherSetBuilder.build();

        // The cast requires build() to have returned a SetProvider; loaderSetSource,
        // eventSetSource and sessionSetSource2 are cast the same way.
        eventDispatcherSource = new EventDispatcherFactory((SetProvider) dispatcherSetSource, 2);
        if (!(eventDispatcherSource instanceof CachingProvider)) eventDispatcherSource = new CachingProvider<>(eventDispatcherSource);

        // Joins requestSource and eventDispatcherSource; timelineHandlerSource, viewModelSetSource
        // and buildSpec all use it, so it must come before them.
        timelineBuilderSource = new TimelineBuilderFactory(
                parentProvider,
                requestSource,
                eventDispatcherSource,
                0);
        if (!(timelineBuilderSource instanceof CachingProvider)) timelineBuilderSource = new CachingProvider<>(timelineBuilderSource);

        // Same cacheHolder and cacheSource as cacheListenerSource; buildSpec adds its value as it
        // is, since it is already a ListenerPair.
        stateSource = StateListenerFactory.create(
                cacheHolder,
                cacheSource);
        if (!(stateSource instanceof CachingProvider)) stateSource = new CachingProvider<>(stateSource);

        sourceProvider = SourceProviderFactory.create(formatSource);
        if (!(sourceProvider instanceof CachingProvider)) sourceProvider = new CachingProvider<>(sourceProvider);

        // Unwrapped; it takes cacheHolder and the wrapped sourceProvider.
        renderHandlerSource = new RenderHandlerFactory(cacheHolder, sourceProvider);

        renderProviderSource = SignalProviderFactory.createRenderListener(
                workerSource,
                appComponent.u2.executor);
        if (!(renderProviderSource instanceof CachingProvider)) renderProviderSource = new CachingProvider<>(renderProviderSource);

        // (2, 1): renderHandlerSource and renderProviderSource as singles, g2 as the collection.
        SetFactoryBuilder renderSetBuilder = SetProvider.builder(2, 1);
        renderSetBuilder.addCollectionProvider(appComponent.g2);
        renderSetBuilder.addProvider(renderHandlerSource);
        renderSetBuilder.addProvider(renderProviderSource);
        renderSetSource = renderSetBuilder.build();

        renderHandlerSetSource = BindingFactory.createRenderEmitter(renderSetSource);
        if (!(renderHandlerSetSource instanceof CachingProvider)) renderHandlerSetSource = new CachingProvider<>(renderHandlerSetSource);

        // (0, 1): h2 is the only contributor, so nothing built in this graph joins the loader set.
        SetFactoryBuilder loaderSetBuilder = SetProvider.builder(0, 1);
        loaderSetBuilder.addCollectionProvider(appComponent.h2);
        loaderSetSource = loaderSetBuilder.build();

        loaderSource = new LoadEmitterFactory((SetProvider) loaderSetSource);
        if (!(loaderSource instanceof CachingProvider)) loaderSource = new CachingProvider<>(loaderSource);

        // Wrapped and then placed alone in loaderHandlersBuilder, which feeds loaderWrapperSource.
        loaderHandlerSource = ListenerFactory.createLoaderListener(
                renderSource,
                executorHolder,
                overlaySource);
        if (!(loaderHandlerSource instanceof CachingProvider)) loaderHandlerSource = new CachingProvider<>(loaderHandlerSource);

        // (1, 0): a set with only loaderHandlerSource.
        SetFactoryBuilder loaderHandlersBuilder = SetProvider.builder(1, 0);
        loaderHandlersBuilder.addProvider(loaderHandlerSource);
        loaderHandlersSource = loaderHandlersBuilder.build();

        loaderWrapperSource = ObserverFactory.createLoaderWrapper(loaderHandlersSource);
        if (!(loaderWrapperSource instanceof CachingProvider)) loaderWrapperSource = new CachingProvider<>(loaderWrapperSource);

        sessionLoaderSource = DispatchFactory.createSessionListener(
                workerSource,
                appComponent.u2.executor);
        if (!(sessionLoaderSource instanceof CachingProvider)) sessionLoaderSource = new CachingProvider<>(sessionLoaderSource);

        // Unwrapped, like the other adLoaderSource listeners.
        sessionHandlerSource = SessionHandlerFactory.create(
                adLoaderSource,
                executorHolder);

        // (2, 1): sessionLoaderSource and sessionHandlerSource as singles, i2 as the collection.
        SetFactoryBuilder sessionSetBuilder = SetProvider.builder(2, 1);
        sessionSetBuilder.addCollectionProvider(appComponent.i2);
        sessionSetBuilder.addProvider(sessionLoaderSource);
        sessionSetBuilder.addProvider(sessionHandlerSource);
        sessionSetSource = sessionSetBuilder.build();

        // Not wrapped; sessionRendererSource takes it as it is, together with sessionSetSource2.
        sessionWrapperSource = SessionWrapperFactory.create(sessionSetSource);

        sessionSourceHandler = MutationFactory.createRendererListener(
                renderSource,
                executorHolder,
                overlaySource);
        if (!(sessionSourceHandler instanceof CachingProvider)) sessionSourceHandler = new CachingProvider<>(sessionSourceHandler);

        // (1, 0): a set with only sessionSourceHandler.
        SetFactoryBuilder sessionSetBuilder2 = SetProvider.builder(1, 0);
        sessionSetBuilder2.addProvider(sessionSourceHandler);
        sessionSetSource2 = sessionSetBuilder2.build();

        sessionRendererSource = ListenerFactory.createSessionRenderer(
                sessionWrapperSource,
                (SetProvider) sessionSetSource2,
                executorHolder);
        if (!(sessionRendererSource instanceof CachingProvider)) sessionRendererSource = new CachingProvider<>(sessionRendererSource);

        // Provides a set, so eventSetBuilder adds it as a collection contributor.
        timelineHandlerSource = new TimelineHandlerFactory(moduleWrapper, timelineBuilderSource);

        trackerHandlerSource = new TrackerHandlerFactory(moduleWrapper, trackerSource, 0);

        // Not wrapped; buildSpec creates the same kind of listener inline with a new
        // ContextListener.
        ctxSource = new ContextListenerFactory(
                moduleWrapper,
                appComponent.Q,
                appComponent.u2.versionInfo,
                parentProvider,
                appComponent.V);

        configHandlerSource = ConfigHandlerFactory.create(adLoaderSource, executorHolder);

        // (8, 4): X1, Y1, Z1, a2 and four listeners from this graph as singles; k2, l2, m2 and
        // timelineHandlerSource as collections. buildSpec fills these twelve slots in the same
        // order.
        SetFactoryBuilder eventSetBuilder = SetProvider.builder(8, 4);
        eventSetBuilder.addProvider(appComponent.X1);
        eventSetBuilder.addProvider(appComponent.Y1);
        eventSetBuilder.addProvider(appComponent.Z1);
        eventSetBuilder.addCollectionProvider(appComponent.k2);
        eventSetBuilder.addCollectionProvider(appComponent.l2);
        eventSetBuilder.addCollectionProvider(appComponent.m2);
        eventSetBuilder.addProvider(appComponent.a2);
        eventSetBuilder.addCollectionProvider(timelineHandlerSource);
        eventSetBuilder.addProvider(trackerHandlerSource);
        eventSetBuilder.addProvider(ctxSource);
        eventSetBuilder.addProvider(stateSource);
        eventSetBuilder.addProvider(configHandlerSource);
        eventSetSource = eventSetBuilder.build();

        // eventSourceHandler feeds only adStateSource; the getters and buildSessionStore use
        // buildSpec instead.
        eventSourceHandler = new HandlerFactory(moduleWrapper, (SetProvider) eventSetSource);

        stringSource = IdentifierFactory.create(contextHolder);

        // stringSource and mutationSource are unwrapped; buildSessionStore builds a Mutation from
        // the same three inputs without them.
        mutationSource = MutationFactory.create(parentProvider, stringSource, appComponent.T0);

        // Takes seven inputs; buildSessionStore builds its AdState by hand from closely matching
        // values rather than getting one from here.
        adStateSource = AdStateFactory.create(
                sessionIdSource,
                parentProvider,
                timelineSource,
                eventSourceHandler,
                appComponent.n2,
                mutationSource,
                workerSource);

        handlerSource = new VersionFactory(moduleWrapper, 1);

        stateListenerSource = new AdStateListenerFactory(moduleWrapper, 0);

        // Filled in below, once the presenter provider that depends on it exists
        contentLoaderSource = new DelegatingProvider<>();

        // No value is read from contentLoaderSource while the graph is built; its delegate, set
        // below, must be in place before anything calls get on it.
        presenterFactory = new PresenterFactory(
                adStateSource,
                appComponent.Q,
                handlerSource,
                viewSource,
                sessionSource,
                stateListenerSource,
                appComponent.o2,
                viewBinderSource,
                contentLoaderSource,
                appComponent.u2.executor);

        presenterSource = new ModuleFactory(
                moduleWrapper,
                (PresenterFactory) presenterFactory);

        // The delegate depends on presenterSource, which wraps presenterFactory, which already
        // holds contentLoaderSource; setting the delegate afterwards is what closes that loop.
        DelegatingProvider.setDelegate(contentLoaderSource, new ContentLoaderFactory(
                appComponent.Q,
                appComponent.j2,
                appComponent.V,
                presenterSource,
                1));

        // Unwrapped; it takes timelineBuilderSource, as timelineHandlerSource does.
        viewModelSetSource = new TrackerSetFactory(moduleWrapper, timelineBuilderSource);

        viewModelSource = new ScreenModelFactory(
                moduleWrapper,
                appComponent.h,
                appComponent.V,
                0);

        // The cast needs viewModelSource to be the ScreenModelFactory constructed just above.
        screenStateSource = new FormatEmitterFactory((ScreenModelFactory) viewModelSource, 0);
        if (!(screenStateSource instanceof CachingProvider)) screenStateSource = new CachingProvider<>(screenStateSource);

        screenTrackerSource = new ScreenTrackerFactory(moduleWrapper, screenStateSource, executorHolder);

        // Same three inputs as signalSource and requestSetSource, here providing a set of
        // TrackerListener pairs.
        settingsTrackerSource = new CompositeFactory(
                adSettingsSource,
                executorHolder,
                jsonSource);
        if (!(settingsTrackerSource instanceof CachingProvider)) settingsTrackerSource = new CachingProvider<>(settingsTrackerSource);

        // (1, 3): screenTrackerSource as the single, with s2, viewModelSetSource and
        // settingsTrackerSource as collections.
        SetFactoryBuilder trackerSetBuilder = SetProvider.builder(1, 3);
        trackerSetBuilder.addCollectionProvider(appComponent.s2);
        trackerSetBuilder.addCollectionProvider(viewModelSetSource);
        trackerSetBuilder.addProvider(screenTrackerSource);
        trackerSetBuilder.addCollectionProvider(settingsTrackerSource);
        trackerSetSource = trackerSetBuilder.build();

        trackerEmitterSource = OptionsFactory.createTrackerEmitter(
                appComponent.Q,
                trackerSetSource,
                parentProvider);
        if (!(trackerEmitterSource instanceof CachingProvider)) trackerEmitterSource = new CachingProvider<>(trackerEmitterSource);

        formatterSource = FormatterFactory.create(
                jsonStore,
                appComponent.Q,
                appComponent.u2.versionInfo,
                parentProvider,
                appComponent.u2.formatterConfig);
        if (!(formatterSource instanceof CachingProvider)) formatterSource = new CachingProvider<>(formatterSource);

        // resultHolderSource reuses formatterSource, which finalSourceRef also takes directly.
        resultHolderSource = new CompositeFactory(
                clock,
                appComponent.Q,
                formatterSource);
        if (!(resultHolderSource instanceof CachingProvider)) resultHolderSource = new CachingProvider<>(resultHolderSource);

        // The trailing 0 is passed through unchanged, as with several factories above.
        signalListenerSource = new SignalHandlerFactory(moduleWrapper, appComponent.c1, 0);

        // (1, 1): the t2 collection and signalListenerSource.
        SetFactoryBuilder signalSetBuilder = SetProvider.builder(1, 1);
        signalSetBuilder.addCollectionProvider(appComponent.t2);
        signalSetBuilder.addProvider(signalListenerSource);
        signalSetSource = signalSetBuilder.build();

        signalEmitterSource = SignalEmitterFactory.create(signalSetSource);
        if (!(signalEmitterSource instanceof CachingProvider)) signalEmitterSource = new CachingProvider<>(signalEmitterSource);

        // Every argument built in this graph is assigned above this point, which is why this
        // provider comes last.
        finalSourceRef = PipelineFactory.create(
                layoutSource,
                formatSource,
                appComponent.r2,
                renderHandlerSetSource,
                appComponent.f2,
                appComponent.u2.executor,
                trackerEmitterSource,
                adSettingsSource,
                resultHolderSource,
                timelineSource,
                formatterSource,
                appComponent.u2.scheduler,
                signalEmitterSource,
                appComponent.u2.timeSource,
                appComponent.u2.networkSource,
                appComponent.u2.storage,
                appComponent.u2.randomSource);
        if (!(finalSourceRef instanceof CachingProvider)) finalSourceRef = new CachingProvider<>(finalSourceRef);
    }

    /**
     * Each getter only reads its provider, and every provider is set during construction, so none
     * reads a null field.
     */
    @Override
    public final Timeline getEventRegistry() {
        return timelineSource.get();
    }

    @Override
    public final FormatEmitter getOptions() {
        return formatSource.get();
    }

    @Override
    public final LayoutEmitter getAdSettings() {
        return layoutSource.get();
    }

    @Override
    public final RequestEmitter getSignals() {
        return requestSource.get();
    }

    @Override
    public final ViewBinder getSessionStore() {
        return viewBinderSource.get();
    }

    /**
     * getTokenRequest and getRefreshRequest pass the same nine values in the same order;
     * buildSpec() creates a new EventSourceHandler on every call, while the rest come from
     * providers.
     */
    @Override
    public final TokenRequest getTokenRequest() {
        return new TokenRequest(
                layoutSource.get(),
                requestSource.get(),
                formatSource.get(),
                buildSpec(),
                appComponent.f2.get(),
                renderHandlerSetSource.get(),
                loaderSource.get(),
                loaderWrapperSource.get(),
                sessionRendererSource.get());
    }

    @Override
    public final RefreshRequest getRefreshRequest() {
        return new RefreshRequest(
                layoutSource.get(),
                requestSource.get(),
                formatSource.get(),
                buildSpec(),
                appComponent.f2.get(),
                renderHandlerSetSource.get(),
                loaderSource.get(),
                loaderWrapperSource.get(),
                sessionRendererSource.get());
    }

    /**
     * Builds a new presenter on every call instead of going through presenterSource.
     */
    @Override
    public final Presenter buildSessionStore() {
        // The Mutation uses the same three sources that feed mutationSource, read directly here
        // rather than through providers.
        AdState adState = new AdState(
                RequestInfoFactory.provideRequestInfo(contextHolder),
                ParentConfigFactory.provideConfig(contextHolder),
                timelineSource.get(),
                buildSpec(),
                appComponent.f.m,
                new Mutation(
                        ParentConfigFactory.provideConfig(contextHolder),
                        IdentifierFactory.provideIdentifier(contextHolder),
                        appComponent.T0.get()),
                workerSource.get());
        Context context = appComponent.Q.get();
        // handler, view and stateListener must be non-null, or requireNonNull throws
        // NullPointerException with the given message; session is not checked and can reach
        // PresenterFactory.create as null.
        RequestHandler handler = (RequestHandler) moduleWrapper.handler;
        Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        View view = (View) moduleWrapper.view;
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
        Session session = (Session) moduleWrapper.session;
        AdStateListener stateListener = (AdStateListener) moduleWrapper.stateListener;
        Objects.requireNonNull(stateListener, "Cannot return null from a non-@Nullable @Provides method");
        // contentLoaderSource goes through CachingProvider.lazy without a value being read here.
        return PresenterFactory.create(
                adState,
                context,
                handler,
                view,
                session,
                stateListener,
                AttributesFactory.provide(appComponent.g),
                viewBinderSource.get(),
                CachingProvider.lazy(contentLoaderSource),
                appComponent.u2.executor.get());
    }

    /**
     * Builds an EventSourceHandler from twelve contributions, mixing parent providers read at call
     * time with values from this graph, and returns what moduleWrapper.buildEventSourceHandler
     * makes of them.
     */
    public final EventSourceHandler buildSpec() {
        // The 12 equals the number of contributions below: eight q calls with single ListenerPair
        // values and four s calls with sets.
        com.google.android.gms.internal.ads.n2_2 builder = zzdxg.D(12);
        builder.q((ListenerPair<EventSourceListener>) appComponent.X1.get());
        builder.q((ListenerPair<EventSourceListener>) appComponent.Y1.get());
        builder.q((ListenerPair<EventSourceListener>) appComponent.Z1.get());
        // Uses ExecutorHolder.defaultExecutor(), as the adLoader pair at the end does;
        // requireNonNull turns a null set into NullPointerException here.
        Set componentListeners = ListenerSets.forComponent((AppListener) appComponent.w.get(), ExecutorHolder.defaultExecutor());
        Objects.requireNonNull(componentListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.s(componentListeners);
        // A field value rather than a provider, so it is read as it stands on each call.
        Set<ListenerPair<EventSourceListener>> moduleListeners = appComponent.f.e;
        Objects.requireNonNull(moduleListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.s(moduleListeners);
        com.google.android.gms.internal.ads.q module = appComponent.f;
        Set emptyListeners = Collections.emptySet();
        Objects.requireNonNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.s(emptyListeners);
        builder.q((ListenerPair<EventSourceListener>) appComponent.a2.get());
        // Wrapped in a one-element set to fill the slot that timelineHandlerSource, itself a set
        // provider, fills in eventSetSource.
        TimelineBuilder timelineBuilder = timelineBuilderSource.get();
        Set timelineListeners = Collections.singleton(new ListenerPair<>(
                timelineBuilder,
                com.google.android.gms.internal.ads.c_2.f));
        Objects.requireNonNull(timelineListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.s(timelineListeners);
        // Pairs the tracker with c_2.e, while the timeline and context pairs use c_2.f.
        builder.q(new ListenerPair<>(
                trackerSource.get(),
                com.google.android.gms.internal.ads.c_2.e));
        // A new ContextListener is created on every call from the context, the version and two
        // values from ParentConfigFactory.
        builder.q(new ListenerPair<>(new ContextListener(
                appComponent.Q.get(),
                VersionFactory.provideVersion(appComponent.u2.versionModule),
                ParentConfigFactory.provideConfig(contextHolder),
                ParentConfigFactory.provideSession(appComponent.a)),
                com.google.android.gms.internal.ads.c_2.f));
        // stateSource already yields a ListenerPair, so its value is added as it is.
        builder.q(stateSource.get());
        builder.q(new ListenerPair<>(
                adLoaderSource.get(),
                ExecutorHolder.defaultExecutor()));
        // The null check makes a null from buildEventSourceHandler fail here with
        // NullPointerException, not later in a caller.
        EventSourceHandler handler = moduleWrapper.buildEventSourceHandler(builder.x());
        Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }

}
