/*
 * Builds a per-ad dependency graph. The constructor turns the SDK config, ad settings, host and
 * the parent component's providers into a chain of ValueProviders, where each factory takes
 * earlier providers as inputs, and wraps most of them in CachingProvider. Listener bindings for
 * each kind of ad event are gathered into multibound sets. Each set feeds the factory for that
 * kind's events object, which in turn feeds trackers, the presenter and the relay. The constructor
 * never calls get(); objects are produced only when the methods below call get(), and since later
 * factories read fields assigned earlier, assignment order is dependency order.
 */
package app.di;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class AppComponentProvider extends AdComponent {
  /**
   * Parent component: the constructor pulls shared providers and externally contributed listener
   * bindings from it, and createEventsBundle and createController keep reading from it after
   * construction.
   */
  public final com.google.android.gms.internal.ads.g_2 component;

  /**
   * Kept so createController can derive the ad format, config value and request parameters from it
   * on every call.
   */
  public final v4.SdkConfig config;

  /**
   * Read by createController for its container and layout info, after the constructor has also
   * passed it to many binding factories.
   */
  public final AdSettings settings;

  /**
   * Only its index field is read, when createController builds the controller.
   */
  public final AppHost appHost;

  /**
   * Built from sdkConfig and stored without the CachingProvider wrapper. It is the most widely
   * shared input, read by the payload, request builder, signal bundle, ad request, location and
   * timer trackers, metadata and markup events, close tracker, ad id provider, render failure
   * binding and render options.
   */
  public ValueProvider<AdConfiguration> dataStore;

  /**
   * Raw-typed provider built from the parent's context, dataStore and ad service; both the loaded
   * binding and the module failure binding read it.
   */
  public ValueProvider clock;

  public ValueProvider<ListenerBinding<LoadedListener>> loadedBinding;

  public ValueProvider<NetworkState> networkState;

  /**
   * Derived from dataStore and shared by the request builder and by the three coordinator-backed
   * sets: cookieSet, trackingSet and coordinatorMarkupSet.
   */
  public ValueProvider<JSONObject> jsonPayload;

  public ValueProvider<RequestBuilder> requestBuilder;

  public ValueProvider<RateLimiter> rateLimiter;

  public ValueProvider<ResponseCache> responseCache;

  /**
   * Yields a RequestCoordinator through CompositeProvider kind 0; besides the three
   * coordinator-backed sets, the presenter reads it directly.
   */
  public ValueProvider<RequestCoordinator> requestCoordinator;

  /**
   * A collection contributor: it supplies a whole set of loaded bindings that loadedSet merges
   * with single bindings.
   */
  public ValueProvider<Set<ListenerBinding<LoadedListener>>> cookieSet;

  public ValueProvider<Set<ListenerBinding<LoadedListener>>> loadedSet;

  public ValueProvider<LoadedEvents> loadedEvents;

  /**
   * Supplies the EventHub that the hub click, impression, metadata, open, app-event and leave
   * bindings each take together with the parent's executor; createController also reads it.
   */
  public ValueProvider<EventHub> executorProvider;

  public ValueProvider<ListenerBinding<ClickListener>> hubClickBinding;

  /**
   * Stored as returned by its factory, without a CachingProvider wrapper, as are several later
   * fields such as workerSet, leaveEvents, trackerShowSet and the bindings from the request-side
   * factories.
   */
  public ValueProvider<AdFormat> adFormat;

  public ValueProvider<SignalStore> signalStore;

  public ValueProvider<SignalBundle> signalBundle;

  public ValueProvider<View> viewProvider;

  /**
   * Feeds the request-side click, impression, open, failure and leave bindings, so it must be
   * assigned before any of them.
   */
  public ValueProvider<AdRequest> adRequestProvider;

  public ValueProvider<ListenerBinding<ClickListener>> requestClickBinding;

  /**
   * Paired with timerProvider as the tracker inputs of the impression, open, reward and completion
   * bindings.
   */
  public ValueProvider<LocationTracker> locationProvider;

  public ValueProvider<AdTimer> timerProvider;

  public ValueProvider<ListenerBinding<ImpressionListener>> trackerImpressionBinding;

  public ValueProvider<ListenerBinding<ImpressionListener>> hubImpressionBinding;

  public ValueProvider<ListenerBinding<MetadataListener>> listenerSet;

  public ValueProvider<Set<ListenerBinding<MetadataListener>>> metadataSet;

  /**
   * Holds the MetadataEvents built from metadataSet and dataStore; metadataImpressionBinding is
   * derived from it.
   */
  public ValueProvider<MetadataEvents> webViewProvider;

  public ValueProvider<ListenerBinding<ImpressionListener>> metadataImpressionBinding;

  public ValueProvider<ListenerBinding<ImpressionListener>> requestImpressionBinding;

  public ValueProvider<Set<ListenerBinding<ImpressionListener>>> trackingSet;

  public ValueProvider<Set<ListenerBinding<ImpressionListener>>> impressionSet;

  public ValueProvider<ImpressionEvents> impressionEvents;

  /**
   * Built on impressionEvents. workerSet, scheduledRewardSet and scheduledLeaveSet derive from it,
   * so click, reward and leave wiring all depend on the impression chain being finished first.
   */
  public ValueProvider<ImpressionScheduler> scheduleProvider;

  public ValueProvider<Set<ListenerBinding<ClickListener>>> workerSet;

  public ValueProvider<ViewContext> contextProvider;

  public ValueProvider<View> viewHolder;

  public ValueProvider<com.google.android.gms.internal.ads.z_2> adsProvider;

  public ValueProvider<ListenerBinding<ClickListener>> adsClickBinding;

  public ValueProvider<Set<ListenerBinding<ClickListener>>> clickSet;

  public ValueProvider<ClickEvents> clickEvents;

  public ValueProvider<ListenerBinding<OpenListener>> trackerOpenBinding;

  public ValueProvider<ListenerBinding<OpenListener>> hubOpenBinding;

  public ValueProvider<ListenerBinding<OpenListener>> requestOpenBinding;

  public ValueProvider<Set<ListenerBinding<OpenListener>>> openSet;

  public ValueProvider<OpenEvents> openEvents;

  public ValueProvider<CloseTracker> closeTracker;

  public ValueProvider<ListenerBinding<CloseListener>> closeBinding;

  public ValueProvider<Set<ListenerBinding<CloseListener>>> closeSet;

  public ValueProvider<CloseEvents> closeEvents;

  public ValueProvider<ListenerBinding<FailureListener>> moduleFailureBinding;

  public ValueProvider<ListenerBinding<FailureListener>> requestFailureBinding;

  public ValueProvider<AdContainer> adContainer;

  public ValueProvider<com.google.android.gms.internal.ads.x_2> adIdProvider;

  public ValueProvider<ListenerBinding<FailureListener>> adIdFailureBinding;

  public ValueProvider<ListenerBinding<FailureListener>> renderFailureBinding;

  public ValueProvider<Set<ListenerBinding<FailureListener>>> failureSet;

  /**
   * Holds the FailureEvents built from failureSet; the event bundle, the holder and the controller
   * read it as their failure source.
   */
  public ValueProvider<FailureEvents> sessionProvider;

  /**
   * Holds the ClickMonitor built from clickEvents; its binding joins the app-event set.
   */
  public ValueProvider<ClickMonitor> sdkProvider;

  public ValueProvider<ListenerBinding<appevent.AppEventListener>> monitorAppEventBinding;

  public ValueProvider<ListenerBinding<appevent.AppEventListener>> hubAppEventBinding;

  public ValueProvider<ListenerBinding<appevent.AppEventListener>> adIdAppEventBinding;

  public ValueProvider<Set<ListenerBinding<appevent.AppEventListener>>> appEventSet;

  public ValueProvider<AppEvents> appEvents;

  public ValueProvider<Set<ListenerBinding<media.video.VideoListener>>> videoSet;

  public ValueProvider<VideoEvents> videoEvents;

  public ValueProvider<ListenerBinding<RewardListener>> trackerRewardBinding;

  public ValueProvider<Set<ListenerBinding<RewardListener>>> scheduledRewardSet;

  public ValueProvider<Set<ListenerBinding<RewardListener>>> rewardSet;

  public ValueProvider<RewardEvents> rewardEvents;

  public ValueProvider<ListenerBinding<LeaveListener>> hubLeaveBinding;

  public ValueProvider<ListenerBinding<LeaveListener>> requestLeaveBinding;

  public ValueProvider<Set<ListenerBinding<LeaveListener>>> scheduledLeaveSet;

  public ValueProvider<Set<ListenerBinding<LeaveListener>>> leaveSet;

  /**
   * Not wrapped; completionEvents takes it as an input.
   */
  public ValueProvider<LeaveEvents> leaveEvents;

  public ValueProvider<ListenerBinding<CompletionListener>> trackerCompletionBinding;

  public ValueProvider<Set<ListenerBinding<CompletionListener>>> completionSet;

  public ValueProvider<CompletionEvents> completionEvents;

  public ValueProvider<Set<ListenerBinding<MarkupListener>>> coordinatorMarkupSet;

  public ValueProvider<Set<ListenerBinding<MarkupListener>>> markupSet;

  public ValueProvider<MarkupEvents> markupEvents;

  public ValueProvider<RenderOptions> renderOptions;

  public ValueProvider<render.Renderer> renderer;

  public ValueProvider<ListenerBinding<ResumeListener>> resumeBinding;

  public ValueProvider<Set<ListenerBinding<ResumeListener>>> resumeSet;

  public ValueProvider<ResumeEvents> resumeEvents;

  /**
   * Top of the graph; its factory takes seventeen providers, so it is built near the end of the
   * constructor.
   */
  public ValueProvider<AdPresenter> adPresenter;

  public ValueProvider<ShowTracker> showTracker;

  public ValueProvider<Set<ListenerBinding<ShowListener>>> trackerShowSet;

  public ValueProvider<Set<ListenerBinding<ShowListener>>> showSet;

  public ValueProvider<ShowEvents> showEvents;

  /**
   * Joins appEvents and showEvents; it is the last provider the constructor builds.
   */
  public ValueProvider<EventRelay> eventRelay;

  /**
   * Runs once and only wires providers. Reading a field before its assignment yields null, so
   * moving a line above the assignment of a field it reads would hand that factory a null
   * provider.
   */
  public AppComponentProvider(com.google.android.gms.internal.ads.g_2 component, v4.SdkConfig sdkConfig, AdSettings adSettings, AppHost adRequest, com.google.gson.internal.g_2 gsonModule) {

    this.component = component;

    // One ListenerModule instance shared by the loaded binding, the module failure binding and the
    // click monitor's app-event binding.
    ListenerModule inboundGroup = new ListenerModule();

    this.config = sdkConfig;
    this.settings = adSettings;
    this.appHost = adRequest;

    // Used only by the renderer provider.
    module.PresenterModule types = new module.PresenterModule();

    // Used only by the render options factory.
    com.google.gson.internal.f_2 adUnits = new com.google.gson.internal.f_2();

    // The field and the local hold the same provider; the local keeps the concrete
    // InstanceProvider type for ClockFactory.
    InstanceProvider configInstance = (InstanceProvider) (this.dataStore = InstanceProvider.forConfig(sdkConfig));

    // Each provider is wrapped in a CachingProvider unless it already is one.
    ValueProvider clockSource = ClockFactory.create(component.O, configInstance, component.U1.adService);
    Object unset = CachingProvider.UNSET;
    if (!(clockSource instanceof CachingProvider)) {
      clockSource = new CachingProvider<>(clockSource);
    }
    // The same wrap-if-needed step recurs for most providers below, sometimes written as an if and
    // sometimes as a ternary; both forms do the same thing.
    this.clock = clockSource;

    // clockSource already refers to the wrapper here, so the binding and this.clock share one
    // provider.
    ValueProvider loadedSource = new LoadedBindingProvider(inboundGroup, clockSource);
    this.loadedBinding = !(loadedSource instanceof CachingProvider) ? new CachingProvider<>(loadedSource) : loadedSource;

    ValueProvider networkSource = NetworkStateFactory.create(component.U1.networkMonitor);
    this.networkState = !(networkSource instanceof CachingProvider) ? new CachingProvider<>(networkSource) : networkSource;

    ValueProvider payloadSource = JsonPayloadFactory.create(this.dataStore);
    if (!(payloadSource instanceof CachingProvider)) {
      payloadSource = new CachingProvider<>(payloadSource);
    }
    this.jsonPayload = payloadSource;

    // Receives the wrapped payloadSource, the same object stored in jsonPayload.
    ValueProvider builderSource = RequestBuilderFactory.create(this.dataStore, component.U1.sdkInfo, payloadSource, com.google.gson.internal.j_2.C);
    if (!(builderSource instanceof CachingProvider)) {
      builderSource = new CachingProvider<>(builderSource);
    }
    this.requestBuilder = builderSource;

    ValueProvider limiterSource = RateLimiterFactory.create(component.f, builderSource);
    this.rateLimiter = !(limiterSource instanceof CachingProvider) ? new CachingProvider<>(limiterSource) : limiterSource;

    // Reads the requestBuilder and networkState fields, so both must be assigned above this line.
    ValueProvider cacheSource = ResponseCacheFactory.create(this.requestBuilder, this.networkState, feed.FeedStateHolder.DEFAULT);
    if (!(cacheSource instanceof CachingProvider)) {
      cacheSource = new CachingProvider<>(cacheSource);
    }
    this.responseCache = cacheSource;

    ValueProvider<NetworkState> currentNetworkState = this.networkState;
    ValueProvider<RateLimiter> currentRateLimiter = this.rateLimiter;
    CoreComponent core = component.U1;
    // Argument order must match CompositeProvider kind 0, which casts the values in turn to
    // NetworkState, RateLimiter, Executor, ResponseCache and Stopwatch; swapping two would fail
    // only when get() is first called.
    ValueProvider coordinatorSource = CompositeProvider.create(currentNetworkState, currentRateLimiter, core.executor, cacheSource, core.stopwatch);
    if (!(coordinatorSource instanceof CachingProvider)) {
      coordinatorSource = new CachingProvider<>(coordinatorSource);
    }
    this.requestCoordinator = coordinatorSource;

    // Shared as the executor argument of many bindings below; what a SwitchProvider yields depends
    // on the type it was built with.
    SwitchProvider backgroundExecutor = androidx.navigation.s_2.k;

    ValueProvider cookieSource = LoadedSetFactory.create(coordinatorSource, backgroundExecutor, this.jsonPayload);
    this.cookieSet = !(cookieSource instanceof CachingProvider) ? new CachingProvider<>(cookieSource) : cookieSource;

    // The two counts match the add calls that follow: one single provider (loadedBinding) and
    // three collection providers (the two from the parent, plus cookieSet). Adding or removing a
    // contributor means changing the matching count.
    multibind.SetBuilder listBuilder = SetProvider.builder(1, 3);
    listBuilder.addCollectionProvider(component.m1);
    listBuilder.addCollectionProvider(component.n1);
    listBuilder.addProvider(this.loadedBinding);
    listBuilder.addCollectionProvider(this.cookieSet);

    // Assigning loadedSet inside the call keeps the field and the factory argument the same
    // provider.
    ValueProvider loadedEventsSource = LoadedEventsFactory.create(this.loadedSet = listBuilder.build());
    this.loadedEvents = !(loadedEventsSource instanceof CachingProvider) ? new CachingProvider<>(loadedEventsSource) : loadedEventsSource;

    ValueProvider hubSource = events.EventHubProvider.INSTANCE;
    if (!(hubSource instanceof CachingProvider)) {
      hubSource = new CachingProvider<>(hubSource);
    }
    this.executorProvider = hubSource;

    ValueProvider<Executor> executor = component.U1.executor;
    ValueProvider hubClickSource = new ClickBindingProvider(hubSource, executor);
    this.hubClickBinding = !(hubClickSource instanceof CachingProvider) ? new CachingProvider<>(hubClickSource) : hubClickSource;

    this.adFormat = AdFormatFactory.create(sdkConfig);

    // signalStore and the local are the same provider; the local feeds the signal bundle.
    SignalStoreProvider signalSource = (SignalStoreProvider) (this.signalStore = SignalStoreProvider.create(sdkConfig));

    CoreComponent core2 = component.U1;
    ValueProvider<EventLogger> eventLogger = core2.eventLogger;
    ValueProvider<TimeSource> timeSource = core2.timeSource;
    ValueProvider<AdConfiguration> configuration = this.dataStore;
    ValueProvider bundleSource = new SignalBundleProvider(eventLogger, timeSource, configuration, signalSource);
    this.signalBundle = !(bundleSource instanceof CachingProvider) ? new CachingProvider<>(bundleSource) : bundleSource;

    SettingsViewProvider viewSource = (SettingsViewProvider) (this.viewProvider = SettingsViewProvider.create(adSettings));

    ValueProvider<Context> context = component.f;
    CoreComponent core3 = component.U1;
    // The ad request takes eleven inputs, including the wrapped signal bundle and the settings
    // view. It is wrapped before five request-side bindings read it through the adRequestProvider
    // field.
    ValueProvider requestSource = AdRequestFactory.create(
      context,
      backgroundExecutor,
      core3.scheduledExecutor,
      this.adFormat,
      this.dataStore,
      component.R0,
      this.signalBundle,
      viewSource,
      core3.featureFlags,
      component.T0,
      core3.adPolicy);
    if (!(requestSource instanceof CachingProvider)) {
      requestSource = new CachingProvider<>(requestSource);
    }
    this.adRequestProvider = requestSource;

    this.requestClickBinding = RequestClickBindingFactory.create(requestSource, backgroundExecutor);

    ValueProvider<Context> context1 = component.f;
    CoreComponent core4 = component.U1;
    ValueProvider locationSource = LocationTrackerFactory.create(
      context1,
      core4.locationClient,
      core4.deviceInfo,
      this.adFormat,
      this.dataStore,
      core4.eventLogger);
    this.locationProvider = !(locationSource instanceof CachingProvider) ? new CachingProvider<>(locationSource) : locationSource;

    ValueProvider<Context> context2 = component.f;
    CoreComponent core5 = component.U1;
    ValueProvider timerSource = AdTimerFactory.create(
      context2,
      core5.locationClient,
      this.adFormat,
      this.dataStore,
      core5.eventLogger,
      core5.appInfo,
      component.k);
    if (!(timerSource instanceof CachingProvider)) {
      timerSource = new CachingProvider<>(timerSource);
    }
    this.timerProvider = timerSource;

    ValueProvider<LocationTracker> locationTracker = this.locationProvider;
    // Combines location, executor and timer; the open, reward and completion tracker bindings
    // below take the same three inputs.
    ValueProvider trackerImpressionSource = new ImpressionTrackerBindingProvider(locationTracker, backgroundExecutor, timerSource);
    this.trackerImpressionBinding = !(trackerImpressionSource instanceof CachingProvider) ? new CachingProvider<>(trackerImpressionSource) : trackerImpressionSource;

    ValueProvider hubImpressionSource = ImpressionHubBindingFactory.create(this.executorProvider, component.U1.executor);
    this.hubImpressionBinding = !(hubImpressionSource instanceof CachingProvider) ? new CachingProvider<>(hubImpressionSource) : hubImpressionSource;

    ValueProvider metadataBindingSource = SettingsBindingProvider.forHub(this.executorProvider, component.U1.executor);
    this.listenerSet = !(metadataBindingSource instanceof CachingProvider) ? new CachingProvider<>(metadataBindingSource) : metadataBindingSource;

    // One single provider (listenerSet) and one collection provider from the parent.
    multibind.SetBuilder listBuilder22 = SetProvider.builder(1, 1);
    listBuilder22.addCollectionProvider(component.v1);
    listBuilder22.addProvider(this.listenerSet);

    ValueProvider metadataSource = TrackerFactory.createMetadataEvents(this.metadataSet = listBuilder22.build(), this.dataStore);
    if (!(metadataSource instanceof CachingProvider)) {
      metadataSource = new CachingProvider<>(metadataSource);
    }
    this.webViewProvider = metadataSource;

    this.metadataImpressionBinding = ExecutorBindingFactory.createImpressionBinding(metadataSource, backgroundExecutor);

    this.requestImpressionBinding = TrackerFactory.createImpressionBinding(this.adRequestProvider, backgroundExecutor);

    ValueProvider trackingSource = ImpressionSetFactory.create(this.requestCoordinator, backgroundExecutor, this.jsonPayload);
    this.trackingSet = !(trackingSource instanceof CachingProvider) ? new CachingProvider<>(trackingSource) : trackingSource;

    // Six single providers (two from the parent, then the tracker, hub, metadata and request
    // bindings) and three collections (two from the parent, plus trackingSet); keep the counts in
    // step with the add calls.
    multibind.SetBuilder listBuilder33 = SetProvider.builder(6, 3);
    listBuilder33.addProvider(component.r1);
    listBuilder33.addProvider(component.s1);
    listBuilder33.addCollectionProvider(component.t1);
    listBuilder33.addCollectionProvider(component.u1);
    listBuilder33.addProvider(this.trackerImpressionBinding);
    listBuilder33.addProvider(this.hubImpressionBinding);
    listBuilder33.addProvider(this.metadataImpressionBinding);
    listBuilder33.addProvider(this.requestImpressionBinding);
    listBuilder33.addCollectionProvider(this.trackingSet);

    ValueProvider impressionSource = ImpressionEventsFactory.create(this.impressionSet = listBuilder33.build());
    if (!(impressionSource instanceof CachingProvider)) {
      impressionSource = new CachingProvider<>(impressionSource);
    }
    this.impressionEvents = impressionSource;

    ValueProvider<AdConfiguration> configuration1 = this.dataStore;
    ValueProvider<ScheduledExecutorService> scheduledExecutor = component.U1.scheduledExecutor;
    // Takes the wrapped impressionSource, the same object stored in impressionEvents.
    ValueProvider schedulerSource = new ImpressionSchedulerProvider(impressionSource, configuration1, scheduledExecutor, backgroundExecutor);
    if (!(schedulerSource instanceof CachingProvider)) {
      schedulerSource = new CachingProvider<>(schedulerSource);
    }
    this.scheduleProvider = schedulerSource;

    // Contributes a set of click bindings derived from the settings and the scheduler, which
    // clickSet merges below.
    this.workerSet = WorkerSetFactory.create(adSettings, schedulerSource);

    ValueProvider<Context> context3 = component.f;
    ValueProvider<SessionInfo> sessionInfo = component.T;
    // Built directly and not wrapped; adsSource reads it.
    this.contextProvider = new ViewContextProvider(adSettings, context3, sessionInfo);

    InstanceProvider viewInstance = (InstanceProvider) (this.viewHolder = InstanceProvider.forSettings(adSettings));

    ValueProvider<ViewContext> viewContext = this.contextProvider;
    ValueProvider<Context> context4 = component.f;
    ValueProvider<ViewFactory> viewFactory = component.U1.viewFactory;
    com.google.android.gms.internal.ads.m_2 gsonDefault = com.google.gson.internal.g_2.a;
    // Inputs are the view context, the parent context, the view factory and the settings-backed
    // view holder; adIdSource below takes the same final argument.
    ValueProvider adsSource = com.google.android.gms.internal.ads.y.a(
      viewContext,
      context4,
      viewFactory,
      viewInstance,
      gsonDefault);
    if (!(adsSource instanceof CachingProvider)) {
      adsSource = new CachingProvider<>(adsSource);
    }
    this.adsProvider = adsSource;

    // Not wrapped; joins clickSet as its last single contributor.
    this.adsClickBinding = new CompositeBindingProvider(adSettings, adsSource, backgroundExecutor);

    // Four single providers (o1 and the hub, request and ads click bindings) and three collections
    // (p1, q1 and workerSet).
    multibind.SetBuilder listBuilder44 = SetProvider.builder(4, 3);
    listBuilder44.addProvider(component.o1);
    listBuilder44.addCollectionProvider(component.p1);
    listBuilder44.addCollectionProvider(component.q1);
    listBuilder44.addProvider(this.hubClickBinding);
    listBuilder44.addProvider(this.requestClickBinding);
    listBuilder44.addCollectionProvider(this.workerSet);
    listBuilder44.addProvider(this.adsClickBinding);

    ValueProvider clickSource = ClickEventsFactory.create(this.clickSet = listBuilder44.build());
    this.clickEvents = !(clickSource instanceof CachingProvider) ? new CachingProvider<>(clickSource) : clickSource;

    ValueProvider trackerOpenSource = OpenTrackerBindingFactory.create(this.locationProvider, backgroundExecutor, this.timerProvider);
    this.trackerOpenBinding = !(trackerOpenSource instanceof CachingProvider) ? new CachingProvider<>(trackerOpenSource) : trackerOpenSource;

    ValueProvider<EventHub> eventHub = this.executorProvider;
    ValueProvider<Executor> executor1 = component.U1.executor;
    ValueProvider hubOpenSource = new OpenHubBindingProvider(eventHub, executor1);
    this.hubOpenBinding = !(hubOpenSource instanceof CachingProvider) ? new CachingProvider<>(hubOpenSource) : hubOpenSource;

    this.requestOpenBinding = OpenRequestBindingFactory.create(this.adRequestProvider, backgroundExecutor);

    // Five single providers (w1, x1 and the tracker, hub and request open bindings) and two
    // collections (y1 and z1).
    multibind.SetBuilder builder = SetProvider.builder(5, 2);
    builder.addProvider(component.w1);
    builder.addProvider(component.x1);
    builder.addCollectionProvider(component.y1);
    builder.addCollectionProvider(component.z1);
    builder.addProvider(this.trackerOpenBinding);
    builder.addProvider(this.hubOpenBinding);
    builder.addProvider(this.requestOpenBinding);

    ValueProvider openSource = OpenEventsFactory.create(this.openSet = builder.build());
    this.openEvents = !(openSource instanceof CachingProvider) ? new CachingProvider<>(openSource) : openSource;

    // Close tracking reads dataStore and the parent's time source; its binding is the only local
    // contributor to closeSet.
    ValueProvider closeTrackerSource = TrackerFactory.createCloseTracker(this.dataStore, component.U1.timeSource);
    if (!(closeTrackerSource instanceof CachingProvider)) {
      closeTrackerSource = new CachingProvider<>(closeTrackerSource);
    }
    this.closeTracker = closeTrackerSource;

    this.closeBinding = CloseBindingFactory.create(closeTrackerSource, backgroundExecutor);

    multibind.SetBuilder listBuilder55 = SetProvider.builder(1, 1);
    listBuilder55.addCollectionProvider(component.A1);
    listBuilder55.addProvider(this.closeBinding);

    ValueProvider closeSource = EventsFactory.createCloseEvents(this.closeSet = listBuilder55.build());
    this.closeEvents = !(closeSource instanceof CachingProvider) ? new CachingProvider<>(closeSource) : closeSource;

    // Reads this.clock, the wrapped clock, so it must run after the clock is assigned.
    ValueProvider moduleFailureSource = FailureBindingFactory.create(inboundGroup, this.clock);
    this.moduleFailureBinding = !(moduleFailureSource instanceof CachingProvider) ? new CachingProvider<>(moduleFailureSource) : moduleFailureSource;

    this.requestFailureBinding = RequestFailureBindingFactory.create(this.adRequestProvider, backgroundExecutor);

    AdContainerProvider containerSource = (AdContainerProvider) (this.adContainer = AdContainerProvider.create(adSettings));

    // Yields the ad id value shared by adIdFailureBinding and adIdAppEventBinding.
    ValueProvider adIdSource = com.google.android.gms.internal.ads.w_2.a(
      component.f,
      containerSource,
      this.dataStore,
      component.U1.sdkInfo,
      gsonDefault);
    if (!(adIdSource instanceof CachingProvider)) {
      adIdSource = new CachingProvider<>(adIdSource);
    }
    this.adIdProvider = adIdSource;

    this.adIdFailureBinding = AdIdFailureBindingFactory.create(adSettings, adIdSource);

    this.renderFailureBinding = RenderFactory.createFailureBinding(
      adSettings,
      component.O,
      component.U1.sdkInfo,
      this.dataStore,
      component.T);

    // Eight single providers (B1, C1, D1, H1 and the module, request, ad id and render failure
    // bindings) and three collections (E1, F1 and G1).
    multibind.SetBuilder listBuilder88 = SetProvider.builder(8, 3);
    listBuilder88.addProvider(component.B1);
    listBuilder88.addProvider(component.C1);
    listBuilder88.addProvider(component.D1);
    listBuilder88.addCollectionProvider(component.E1);
    listBuilder88.addCollectionProvider(component.F1);
    listBuilder88.addCollectionProvider(component.G1);
    listBuilder88.addProvider(component.H1);
    listBuilder88.addProvider(this.moduleFailureBinding);
    listBuilder88.addProvider(this.requestFailureBinding);
    listBuilder88.addProvider(this.adIdFailureBinding);
    listBuilder88.addProvider(this.renderFailureBinding);

    ValueProvider failureSource = FailureEventsFactory.create(this.failureSet = listBuilder88.build());
    this.sessionProvider = !(failureSource instanceof CachingProvider) ? new CachingProvider<>(failureSource) : failureSource;

    // Built on clickEvents, so the click set must be complete first.
    ValueProvider monitorSource = ClickMonitorFactory.create(this.clickEvents);
    if (!(monitorSource instanceof CachingProvider)) {
      monitorSource = new CachingProvider<>(monitorSource);
    }
    this.sdkProvider = monitorSource;

    this.monitorAppEventBinding = new ClickMonitorBindingProvider(inboundGroup, monitorSource);

    ValueProvider hubAppEventSource = ExecutorBindingFactory.createAppEventBinding(this.executorProvider, component.U1.executor);
    this.hubAppEventBinding = !(hubAppEventSource instanceof CachingProvider) ? new CachingProvider<>(hubAppEventSource) : hubAppEventSource;

    ValueProvider<com.google.android.gms.internal.ads.x_2> adId = this.adIdProvider;
    // The same class that forHub builds for the metadata binding, here constructed with the
    // settings and the ad id.
    this.adIdAppEventBinding = new SettingsBindingProvider(adSettings, adId);

    multibind.SetBuilder listBuilder99 = SetProvider.builder(3, 1);
    listBuilder99.addCollectionProvider(component.M1);
    listBuilder99.addProvider(this.monitorAppEventBinding);
    listBuilder99.addProvider(this.hubAppEventBinding);
    listBuilder99.addProvider(this.adIdAppEventBinding);

    ValueProvider appEventSource = EventsFactory.createAppEvents(this.appEventSet = listBuilder99.build());
    this.appEvents = !(appEventSource instanceof CachingProvider) ? new CachingProvider<>(appEventSource) : appEventSource;

    // Video events get no local contributors; the set holds only the parent's collection.
    multibind.SetBuilder listBuilder110 = SetProvider.builder(0, 1);
    listBuilder110.addCollectionProvider(component.N1);

    SetProvider videoSetProvider = (SetProvider) (this.videoSet = listBuilder110.build());

    ValueProvider videoSource = new VideoEventsProvider(videoSetProvider);
    this.videoEvents = !(videoSource instanceof CachingProvider) ? new CachingProvider<>(videoSource) : videoSource;

    ValueProvider trackerRewardSource = CompositeBindingProvider.createRewardBinding(this.locationProvider, backgroundExecutor, this.timerProvider);
    this.trackerRewardBinding = !(trackerRewardSource instanceof CachingProvider) ? new CachingProvider<>(trackerRewardSource) : trackerRewardSource;

    this.scheduledRewardSet = ScheduledRewardSetFactory.create(adSettings, this.scheduleProvider);

    // One single provider and one collection.
    multibind.SetBuilder listBuilder113 = SetProvider.builder(1, 1);
    listBuilder113.addProvider(this.trackerRewardBinding);
    listBuilder113.addCollectionProvider(this.scheduledRewardSet);

    ValueProvider rewardSource = RewardEventsFactory.create(this.rewardSet = listBuilder113.build());
    this.rewardEvents = !(rewardSource instanceof CachingProvider) ? new CachingProvider<>(rewardSource) : rewardSource;

    ValueProvider hubLeaveSource = LeaveHubBindingFactory.create(this.executorProvider, component.U1.executor);
    this.hubLeaveBinding = !(hubLeaveSource instanceof CachingProvider) ? new CachingProvider<>(hubLeaveSource) : hubLeaveSource;

    this.requestLeaveBinding = LeaveRequestBindingFactory.create(this.adRequestProvider, backgroundExecutor);

    this.scheduledLeaveSet = ScheduledLeaveSetFactory.create(adSettings, this.scheduleProvider);

    // Two single providers (the hub and request leave bindings) and two collections (O1 and
    // scheduledLeaveSet).
    multibind.SetBuilder listBuilder115 = SetProvider.builder(2, 2);
    listBuilder115.addCollectionProvider(component.O1);
    listBuilder115.addProvider(this.hubLeaveBinding);
    listBuilder115.addProvider(this.requestLeaveBinding);
    listBuilder115.addCollectionProvider(this.scheduledLeaveSet);

    this.leaveEvents = LeaveEventsFactory.create(this.leaveSet = listBuilder115.build());

    ValueProvider trackerCompletionSource = CompletionTrackerBindingFactory.create(this.locationProvider, backgroundExecutor, this.timerProvider);
    this.trackerCompletionBinding = !(trackerCompletionSource instanceof CachingProvider) ? new CachingProvider<>(trackerCompletionSource) : trackerCompletionSource;

    multibind.SetBuilder listBuilder117 = SetProvider.builder(1, 0);
    listBuilder117.addProvider(this.trackerCompletionBinding);

    SetProvider completionSetProvider = (SetProvider) (this.completionSet = listBuilder117.build());

    // Completion events combine leaveEvents with the completion set, so leaveEvents must be
    // assigned first.
    ValueProvider completionSource = CompositeBindingProvider.createCompletionEvents(this.leaveEvents, completionSetProvider, backgroundExecutor);
    this.completionEvents = !(completionSource instanceof CachingProvider) ? new CachingProvider<>(completionSource) : completionSource;

    ValueProvider<RequestCoordinator> coordinator = this.requestCoordinator;
    ValueProvider<JSONObject> payload = this.jsonPayload;
    ValueProvider coordinatorMarkupSource = new CoordinatorSetProvider(coordinator, backgroundExecutor, payload);
    this.coordinatorMarkupSet = !(coordinatorMarkupSource instanceof CachingProvider) ? new CachingProvider<>(coordinatorMarkupSource) : coordinatorMarkupSource;

    // No single providers; two collections.
    multibind.SetBuilder listBuilder120 = SetProvider.builder(0, 2);
    listBuilder120.addCollectionProvider(component.S1);
    listBuilder120.addCollectionProvider(this.coordinatorMarkupSet);

    SetProvider markupSetProvider = (SetProvider) (this.markupSet = listBuilder120.build());

    ValueProvider markupSource = ResponseCacheFactory.createMarkupEvents(component.O, markupSetProvider, this.dataStore);
    this.markupEvents = !(markupSource instanceof CachingProvider) ? new CachingProvider<>(markupSource) : markupSource;

    ValueProvider<Context> appContext = component.O;
    CoreComponent core6 = component.U1;
    ValueProvider renderOptionsSource = RenderFactory.createRenderOptions(adUnits, appContext, core6.sdkInfo, this.dataStore, core6.renderConfig);
    if (!(renderOptionsSource instanceof CachingProvider)) {
      renderOptionsSource = new CachingProvider<>(renderOptionsSource);
    }
    this.renderOptions = renderOptionsSource;

    ValueProvider<Context> appContext1 = component.O;
    // The same provider class as coordinatorMarkupSource, here built from the presenter module,
    // the app context and the render options to supply the renderer.
    ValueProvider rendererSource = new CoordinatorSetProvider(types, appContext1, renderOptionsSource);
    this.renderer = !(rendererSource instanceof CachingProvider) ? new CachingProvider<>(rendererSource) : rendererSource;

    this.resumeBinding = ResumeBindingFactory.create(adSettings, component.U1.executor);

    multibind.SetBuilder listBuilder124 = SetProvider.builder(1, 1);
    listBuilder124.addCollectionProvider(component.T1);
    listBuilder124.addProvider(this.resumeBinding);

    ValueProvider resumeSource = TrackerEventsFactory.createResumeEvents(this.resumeSet = listBuilder124.build());
    this.resumeEvents = !(resumeSource instanceof CachingProvider) ? new CachingProvider<>(resumeSource) : resumeSource;

    ValueProvider<OpenEvents> currentOpenEvents = this.openEvents;
    ValueProvider<ClickEvents> currentClickEvents = this.clickEvents;
    ValueProvider<ListenerRegistry> listenerRegistry = component.R1;
    ValueProvider<AppEvents> currentAppEvents = this.appEvents;
    ValueProvider<AdReporter> adReporter = component.L1;
    CoreComponent core7 = component.U1;
    // Built after everything it reads: the open, click and app events, markup events, coordinator,
    // renderer, loaded events, render options and resume events, plus the parent's providers.
    ValueProvider presenterSource = AdPresenterFactory.create(
      currentOpenEvents,
      currentClickEvents,
      listenerRegistry,
      currentAppEvents,
      adReporter,
      core7.executor,
      this.markupEvents,
      this.requestCoordinator,
      this.renderer,
      this.loadedEvents,
      this.renderOptions,
      core7.featureFlags,
      this.resumeEvents,
      core7.eventLogger,
      core7.timeSource,
      core7.deviceInfo,
      core7.appInfo);
    this.adPresenter = !(presenterSource instanceof CachingProvider) ? new CachingProvider<>(presenterSource) : presenterSource;

    ValueProvider showTrackerSource = ShowTrackerFactory.create(this.loadedEvents);
    if (!(showTrackerSource instanceof CachingProvider)) {
      showTrackerSource = new CachingProvider<>(showTrackerSource);
    }
    this.showTracker = showTrackerSource;

    // The only contributor to showSet, which is built with the counts (0, 1).
    this.trackerShowSet = TrackerEventsFactory.createShowSet(showTrackerSource);

    multibind.SetBuilder listBuilder133 = SetProvider.builder(0, 1);
    listBuilder133.addCollectionProvider(this.trackerShowSet);

    ValueProvider showSource = ShowEventsFactory.create(this.showSet = listBuilder133.build());
    if (!(showSource instanceof CachingProvider)) {
      showSource = new CachingProvider<>(showSource);
    }
    this.showEvents = showSource;

    // Reads appEvents and the wrapped showSource.
    ValueProvider relaySource = EventRelayFactory.create(this.appEvents, showSource);
    this.eventRelay = !(relaySource instanceof CachingProvider) ? new CachingProvider<>(relaySource) : relaySource;
  }

  @Override
  public final LoadedEvents getLoadedEvents() {
    // Each getter reads through the stored provider at call time.
    return loadedEvents.get();
  }

  @Override
  public final ClickEvents getClickEvents() {
    return clickEvents.get();
  }

  @Override
  public final OpenEvents getOpenEvents() {
    return openEvents.get();
  }

  @Override
  public final ImpressionEvents getImpressionEvents() {
    return impressionEvents.get();
  }

  @Override
  public final CloseEvents getCloseEvents() {
    return closeEvents.get();
  }

  /**
   * Builds a new bundle on every call. The nine values come in a fixed order, and the fifth comes
   * straight from the parent component.
   */
  @Override
  public final AdEventsBundle createEventsBundle() {
    return new AdEventsBundle(
      openEvents.get(),
      impressionEvents.get(),
      clickEvents.get(),
      sessionProvider.get(),
      component.L1.get(),
      appEvents.get(),
      videoEvents.get(),
      rewardEvents.get(),
      completionEvents.get());
  }

  @Override
  public final AdEventsHolder createEventsHolder() {
    // Takes the same nine values in the same order as createEventsBundle.
    return new AdEventsHolder(
      openEvents.get(),
      impressionEvents.get(),
      clickEvents.get(),
      sessionProvider.get(),
      component.L1.get(),
      appEvents.get(),
      videoEvents.get(),
      rewardEvents.get(),
      completionEvents.get());
  }

  /**
   * Builds a new controller on every call from the stored config, settings and host, plus
   * providers read at call time.
   */
  @Override
  public final AdController createController() {
    // The config value is read twice, once for the context itself and once inside RequestParams;
    // the loaded and failure event objects come from this component's providers.
    AdLoadContext loadContext = new AdLoadContext(
      AdFormatFactory.resolve(this.config),
      InstanceProvider.configValue(this.config),
      loadedEvents.get(),
      sessionProvider.get(),
      component.e.m,
      new RequestParams(InstanceProvider.configValue(this.config), ConfigParams.extract(this.config), component.O0.get()),
      executorProvider.get());
    Context context = component.O.get();
    // The cast throws ClassCastException if the settings container is not an AdContainer.
    AdContainer container = (AdContainer) settings.container;
    int index = appHost.index;
    // Resolves the ad format from config again, the same call already made for the load context.
    AdFormatSpec formatSpec = new AdFormatSpec(
      component.U1.deviceInfo.get(),
      AdFormatFactory.resolve(this.config),
      component.U1.appInfo.get());
    // Layout comes from the same settings whose container is read above.
    LayoutInfo layoutInfo = LayoutInfoFactory.create(settings);
    return new AdController(loadContext, context, container, index, formatSpec, layoutInfo);
  }

  @Override
  public final AdPresenter getAdPresenter() {
    return adPresenter.get();
  }

  @Override
  public final EventRelay getEventRelay() {
    return eventRelay.get();
  }
}
