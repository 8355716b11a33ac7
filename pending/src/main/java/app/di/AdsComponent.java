/*
 * Wires a graph of ValueProvider bindings in its constructor and hands out the dispatchers and the
 * ad session at the end of that graph. The constructor derives each binding from the AdSpec, the
 * ViewModule, the RenderModule and providers read from the owner component. It stores each binding
 * in a public field and wraps most of them in CachingProvider. Listener bindings of one kind are
 * gathered by a SetProviderBuilder into a set provider, which feeds that kind's dispatcher. The
 * overridden getters and the two bundle methods read those dispatchers with get(). The AdSession
 * binding sits behind a DelegatingProvider that is filled in last, so handlers created before it
 * can already hold it.
 */
package app.di;

import android.content.Context;
import android.view.View;

import callbacks.CompletionListener;
import com.google.android.gms.internal.ads.zzazn;
import control.events.ControlListener;
import multibind.SetProviderBuilder;
import v4.AdSpec;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * No code here writes these public fields after construction: the constructor assigns every one of
 * them, and the getters only read them.
 */
public final class AdsComponent extends BaseComponent {

    /**
     * Owner component whose fields supply the shared providers used while wiring; both bundle
     * methods still read its k2 field after construction.
     */
    public final com.google.android.gms.internal.ads.f_2 ownerContext;
    /**
     * Built by SessionSignalsFactory.create(api) and passed to most factories below; the cast at
     * its assignment means it is always a SessionSignalsFactory once construction succeeds.
     */
    public ValueProvider<SessionSignals> sessionSignals;
    public ValueProvider contextProvider;
    public ValueProvider<ListenerBinding<ClockListener>> clockListenerProvider;
    /**
     * Set-valued bindings: each is built by a SetProviderBuilder from listener bindings of this
     * class and, for most kinds, collections read from ownerContext.
     */
    public ValueProvider<Set<ListenerBinding<ClockListener>>> clockListenersSet;
    public ValueProvider<ClockDispatcher> clockProvider;
    public ValueProvider<ActivityMonitor> activityMonitorProvider;
    public ValueProvider<ListenerBinding<AdEventListener>> activityEventListenerProvider;
    public ValueProvider<AdToken> tokenProvider;
    public ValueProvider<InitParams> initParamsProvider;
    public ValueProvider<VerificationInfo> verificationProvider;
    public ValueProvider<View> viewProvider;
    public ValueProvider<ViewController> viewControllerProvider;
    public ValueProvider<ListenerBinding<AdEventListener>> viewEventListenerProvider;
    public ValueProvider<Set<ListenerBinding<AdEventListener>>> adEventListenersSet;
    public ValueProvider<AdEventDispatcher> eventProvider;
    /**
     * Holds the PingTracker binding despite its name; the ping signal, ping session, metadata and
     * failure listeners all read it.
     */
    public ValueProvider<PingTracker> deviceInfoProvider;
    /**
     * Holds the ConversionTracker binding despite its name; it pairs with deviceInfoProvider in
     * the same four ping-based listeners.
     */
    public ValueProvider<ConversionTracker> sessionStartProvider;
    public ValueProvider<ListenerBinding<SignalListener>> pingSignalListenerProvider;
    public ValueProvider<ListenerBinding<SignalListener>> activitySignalListenerProvider;
    public ValueProvider<ListenerBinding<SignalListener>> viewSignalListenerProvider;
    /**
     * Holds the SignalListener set that SignalSourceFactory consumes, despite the word event in
     * its name.
     */
    public ValueProvider<Set<ListenerBinding<SignalListener>>> eventListenersSet;
    public ValueProvider<SignalSource> signalSourceProvider;
    public ValueProvider<ListenerBinding<SessionSignalListener>> pingSessionListenerProvider;
    public ValueProvider<ListenerBinding<SessionSignalListener>> activitySessionListenerProvider;
    public ValueProvider<ListenerBinding<StateListener>> activityStateListenerProvider;
    public ValueProvider<MediationListener> listenerProvider;
    public ValueProvider<ListenerBinding<StateListener>> mediationStateListenerProvider;
    public ValueProvider<Set<ListenerBinding<StateListener>>> stateListenersSet;
    public ValueProvider<StateDispatcher> stateDispatcherProvider;
    public ValueProvider<ListenerBinding<SessionSignalListener>> stateSessionListenerProvider;
    public ValueProvider<ListenerBinding<SessionSignalListener>> viewSessionListenerProvider;
    public ValueProvider<Set<ListenerBinding<SessionSignalListener>>> sessionSignalListenersSet;
    public ValueProvider<SessionSignalDispatcher> sessionSignalDispatcherProvider;
    public ValueProvider<DeviceInfoReporter> deviceInfoReporterProvider;
    public ValueProvider<ListenerBinding<DeviceInfoListener>> deviceInfoListenerProvider;
    public ValueProvider<Set<ListenerBinding<DeviceInfoListener>>> deviceInfoListenersSet;
    public ValueProvider<DeviceInfoDispatcher> deviceInfoDispatcherProvider;
    public ValueProvider<ListenerBinding<ProgressListener>> progressListenerProvider;
    public ValueProvider<ListenerBinding<ProgressListener>> viewProgressListenerProvider;
    public ValueProvider<Set<ListenerBinding<ProgressListener>>> progressListenersSet;
    public ValueProvider<ProgressDispatcher> progressDispatcherProvider;
    public ValueProvider<EventRecorder> eventRecorderProvider;
    public ValueProvider<ListenerBinding<CompletionListener>> completionListenerProvider;
    public ValueProvider<ListenerBinding<CompletionListener>> activityCompletionListenerProvider;
    public ValueProvider<Set<ListenerBinding<CompletionListener>>> completionListenersSet;
    public ValueProvider<CompletionDispatcher> completionDispatcherProvider;
    public ValueProvider<HostView> hostViewProvider;
    public ValueProvider<OverlayFinder> overlayFinderProvider;
    public ValueProvider<ListenerBinding<ControlListener>> controlListenerProvider;
    public ValueProvider<Set<ListenerBinding<ControlListener>>> controlListenersSet;
    public ValueProvider<ControlDispatcher> controlDispatcherProvider;
    public ValueProvider<ListenerBinding<MetadataListener>> metadataListenerProvider;
    public ValueProvider<Set<ListenerBinding<MetadataListener>>> metadataListenersSet;
    public ValueProvider<MetadataDispatcher> metadataDispatcherProvider;
    public ValueProvider<ListenerBinding<ErrorListener>> activityErrorListenerProvider;
    public ValueProvider<ListenerBinding<ErrorListener>> viewErrorListenerProvider;
    public ValueProvider<Set<ListenerBinding<ErrorListener>>> errorListenersSet;
    public ValueProvider<ErrorDispatcher> errorDispatcherProvider;
    public ValueProvider<ListenerBinding<FailureListener>> failureListenerProvider;
    public ValueProvider<Set<ListenerBinding<FailureListener>>> failureListenersSet;
    public ValueProvider<FailureDispatcher> failureDispatcherProvider;
    public ValueProvider<String> appIdProvider;
    public ValueProvider<AdUnitInfo> adUnitInfoProvider;
    public ValueProvider<AdInitializer> initializerProvider;
    public ValueProvider<SlotConfig> slotConfigProvider;
    public ValueProvider<SizeConfig> sizeConfigProvider;
    public ValueProvider<ExtraConfig> extraConfigProvider;
    public ValueProvider<RenderOptions> renderOptionsProvider;
    public ValueProvider<RendererHost> rendererHostProvider;
    public ValueProvider<SizeResolver> sizeResolverProvider;
    public ValueProvider<ClickTarget> clickTargetProvider;
    public ValueProvider<ImpressionTarget> impressionTargetProvider;
    public ValueProvider<ViewHost> viewHostProvider;
    public ValueProvider<ViewHostManager> viewHostManagerProvider;
    public ValueProvider<SessionManager> sessionManagerProvider;
    /**
     * Holds a DelegatingProvider before its target exists. The click, close, expand, resize and
     * video handler bindings capture it, and its delegate is set on the constructor's last
     * statement.
     */
    public ValueProvider<AdSession> sessionHolder;
    public ValueProvider<ClickHandler> clickHandlerProvider;
    public ValueProvider<CloseHandler> closeHandlerProvider;
    public ValueProvider<ExpandHandler> expandHandlerProvider;
    public ValueProvider<ResizeHandler> resizeHandlerProvider;
    public ValueProvider<VideoHandler> videoHandlerProvider;
    public ValueProvider<ActivityLauncher> activityLauncherProvider;

    /**
     * Statements run in dependency order: most blocks read fields set by earlier blocks. An
     * unassigned field is null, so moving a block above one it reads would hand a factory a null
     * provider.
     */
    public AdsComponent(com.google.android.gms.internal.ads.f_2 ownerContext, AdSpec api, ViewModule callback,
            RenderModule tracker, com.google.gson.internal.g_2 gson) {
        super();
        this.ownerContext = ownerContext;

        // One ListenerModule instance is shared by the clock, progress and completion listener
        // factories below.
        final ListenerModule listenerModule = new ListenerModule();

        // The assignment inside the cast stores the field and keeps a typed alias in one step; the
        // cast throws ClassCastException if create returns another ValueProvider type.
        final SessionSignalsFactory signalsFactory =
                (SessionSignalsFactory) (this.sessionSignals = SessionSignalsFactory.create(api));

        ValueProvider rawContext = ContextProviderFactory.create(ownerContext.G, signalsFactory,
                ownerContext.t2.sessionExtrasProvider);
        final Object sentinel = CachingProvider.SENTINEL;
        // Wraps in CachingProvider only when the factory did not already return one, so no binding
        // is wrapped twice. The same instanceof test recurs, mostly as a ternary, in the blocks
        // below.
        if (!(rawContext instanceof CachingProvider)) {
            rawContext = new CachingProvider<>(rawContext);
        }
        this.contextProvider = rawContext;

        // rawContext now refers to the wrapped provider, so the clock listener gets the same
        // CachingProvider instance that contextProvider stores.
        final ValueProvider clockListener = new ClockListenerFactory(listenerModule, rawContext);
        this.clockListenerProvider =
                clockListener instanceof CachingProvider ? clockListener : new CachingProvider<>(clockListener);

        // In every builder here, the first argument equals the number of add calls that follow and
        // the second equals the number of addCollection calls. Here that is one add and two
        // collections. Keep both numbers in step when contributors change.
        final SetProviderBuilder clockListeners = SetProviderFactory.builder(1, 2);
        clockListeners.addCollection(ownerContext.L1);
        clockListeners.addCollection(ownerContext.M1);
        clockListeners.add(this.clockListenerProvider);
        // The set is stored in clockListenersSet inside the call, so the field and the
        // dispatcher's input are the same provider object.
        final ValueProvider clockDispatcher =
                ClockDispatcherFactory.create(this.clockListenersSet = clockListeners.build());
        this.clockProvider =
                clockDispatcher instanceof CachingProvider ? clockDispatcher : new CachingProvider<>(clockDispatcher);

        // Holder.INSTANCE is a static provider; each AdsComponent wraps it in its own
        // CachingProvider unless it already is one.
        ValueProvider activityMonitor = ActivityMonitorFactory.Holder.INSTANCE;
        if (!(activityMonitor instanceof CachingProvider)) {
            activityMonitor = new CachingProvider<>(activityMonitor);
        }
        this.activityMonitorProvider = activityMonitor;

        // The activity-side listeners for ad events, signals, sessions, states, completion and
        // errors each pair activityMonitorProvider with the executor provider taken from t2.
        final ValueProvider<Executor> executorProvider = ownerContext.t2.executorProvider;
        final ValueProvider activityEventListener = new ActivityListenerFactory(activityMonitor, executorProvider);
        this.activityEventListenerProvider = activityEventListener instanceof CachingProvider
                ? activityEventListener : new CachingProvider<>(activityEventListener);

        // Stored without the CachingProvider test used elsewhere. The view controller, ping
        // tracker, conversion tracker and initializer all receive this one token binding.
        this.tokenProvider = TokenFactory.fromSpec(api);

        // The typed alias initParamsFactory is what VerificationInfoFactory receives a few lines
        // below.
        final InitParamsFactory initParamsFactory =
                (InitParamsFactory) (this.initParamsProvider = InitParamsFactory.fromSpec(api));
        final SharedComponent shared = ownerContext.t2;
        final ValueProvider<SignalCollector> signalCollector = shared.signalCollectorProvider;
        final ValueProvider<TaskScheduler> taskScheduler = shared.taskSchedulerProvider;
        // Verification info combines t2's signal collector and task scheduler with session signals
        // and init params; the wrapped result goes straight into ViewControllerFactory.
        ValueProvider verification =
                new VerificationInfoFactory(signalCollector, taskScheduler, this.sessionSignals, initParamsFactory);
        if (!(verification instanceof CachingProvider)) {
            verification = new CachingProvider<>(verification);
        }
        this.verificationProvider = verification;

        // InitParamsFactory is reused with the ViewModule and the int 2 to back viewProvider,
        // which the view controller receives as viewFactory.
        final InitParamsFactory viewFactory =
                (InitParamsFactory) (this.viewProvider = new InitParamsFactory(callback, 2));
        final ValueProvider<Context> appContext = ownerContext.h;
        // One static time source is shared by the view, mediation, state, device-info, ping,
        // metadata and failure bindings and by the session manager.
        final TimeSource timeSource = androidx.navigation.s_2.k;
        final SharedComponent shared2 = ownerContext.t2;
        // This single view controller binding feeds the view-side event, signal, session, progress
        // and error listeners created later.
        ValueProvider viewController = ViewControllerFactory.create(appContext, timeSource,
                shared2.viewSettingsProvider, this.tokenProvider, this.sessionSignals, ownerContext.Y0,
                verification, viewFactory, shared2.uiExecutorProvider, ownerContext.n1,
                shared2.webViewCacheProvider);
        if (!(viewController instanceof CachingProvider)) {
            viewController = new CachingProvider<>(viewController);
        }
        this.viewControllerProvider = viewController;

        // The view event listener is kept unwrapped, unlike the activity event listener above;
        // both join the ad event set.
        this.viewEventListenerProvider = ViewEventListenerFactory.create(viewController, timeSource);

        // Five contributions: three single bindings (N1, activity, view) and two collections (O1,
        // P1), matching builder(3, 2).
        final SetProviderBuilder adEventListeners = SetProviderFactory.builder(3, 2);
        adEventListeners.add(ownerContext.N1);
        adEventListeners.addCollection(ownerContext.O1);
        adEventListeners.addCollection(ownerContext.P1);
        adEventListeners.add(this.activityEventListenerProvider);
        adEventListeners.add(this.viewEventListenerProvider);
        final ValueProvider adEventDispatcher =
                AdEventDispatcherFactory.create(this.adEventListenersSet = adEventListeners.build());
        this.eventProvider = adEventDispatcher instanceof CachingProvider
                ? adEventDispatcher : new CachingProvider<>(adEventDispatcher);

        final SharedComponent shared3 = ownerContext.t2;
        // The PingTracker binding lands in deviceInfoProvider. Its inputs are the Context provider
        // h, t2's ping client and queue, the token, the session signals and the signal collector.
        final ValueProvider pingTracker = PingTrackerFactory.create(ownerContext.h, shared3.pingClientProvider,
                shared3.pingQueueProvider, this.tokenProvider, this.sessionSignals,
                shared3.signalCollectorProvider);
        this.deviceInfoProvider =
                pingTracker instanceof CachingProvider ? pingTracker : new CachingProvider<>(pingTracker);

        final SharedComponent shared4 = ownerContext.t2;
        // ConversionTracker takes the ping tracker's inputs minus the ping queue, plus t2's
        // conversion store and ownerContext.j.
        ValueProvider conversionTracker = ConversionTrackerFactory.create(ownerContext.h,
                shared4.pingClientProvider, this.tokenProvider, this.sessionSignals,
                shared4.signalCollectorProvider, shared4.conversionStoreProvider, ownerContext.j);
        if (!(conversionTracker instanceof CachingProvider)) {
            conversionTracker = new CachingProvider<>(conversionTracker);
        }
        this.sessionStartProvider = conversionTracker;

        // conversionTracker is already the wrapped provider here, so this listener and
        // sessionStartProvider share one CachingProvider instance.
        final ValueProvider pingSignalListener =
                PingSignalListenerFactory.create(this.deviceInfoProvider, timeSource, conversionTracker);
        this.pingSignalListenerProvider = pingSignalListener instanceof CachingProvider
                ? pingSignalListener : new CachingProvider<>(pingSignalListener);

        final ValueProvider<ActivityMonitor> activityMonitor2 = this.activityMonitorProvider;
        final ValueProvider<Executor> executorProvider2 = ownerContext.t2.executorProvider;
        final ValueProvider activitySignalListener =
                new ActivitySignalListenerFactory(activityMonitor2, executorProvider2);
        this.activitySignalListenerProvider = activitySignalListener instanceof CachingProvider
                ? activitySignalListener : new CachingProvider<>(activitySignalListener);

        this.viewSignalListenerProvider =
                ViewSignalListenerFactory.create(this.viewControllerProvider, timeSource);

        // Seven signal contributions: five single bindings (Q1, R1, ping, activity, view) and two
        // collections (S1, T1), as builder(5, 2) declares.
        final SetProviderBuilder signalListeners = SetProviderFactory.builder(5, 2);
        signalListeners.add(ownerContext.Q1);
        signalListeners.add(ownerContext.R1);
        signalListeners.addCollection(ownerContext.S1);
        signalListeners.addCollection(ownerContext.T1);
        signalListeners.add(this.pingSignalListenerProvider);
        signalListeners.add(this.activitySignalListenerProvider);
        signalListeners.add(this.viewSignalListenerProvider);
        final ValueProvider signalSource =
                SignalSourceFactory.create(this.eventListenersSet = signalListeners.build());
        this.signalSourceProvider =
                signalSource instanceof CachingProvider ? signalSource : new CachingProvider<>(signalSource);

        // Re-read from the fields, so the session listener uses the same wrapped ping and
        // conversion providers as the signal listener.
        final ValueProvider<PingTracker> pingTrackerRef = this.deviceInfoProvider;
        final ValueProvider<ConversionTracker> conversionTrackerRef = this.sessionStartProvider;
        final ValueProvider pingSessionListener =
                new PingSessionListenerFactory(pingTrackerRef, timeSource, conversionTrackerRef);
        this.pingSessionListenerProvider = pingSessionListener instanceof CachingProvider
                ? pingSessionListener : new CachingProvider<>(pingSessionListener);

        final ValueProvider activitySessionListener = ActivitySessionListenerFactory.create(
                this.activityMonitorProvider, ownerContext.t2.executorProvider);
        this.activitySessionListenerProvider = activitySessionListener instanceof CachingProvider
                ? activitySessionListener : new CachingProvider<>(activitySessionListener);

        final ValueProvider activityStateListener = ActivityStateListenerFactory.create(
                this.activityMonitorProvider, ownerContext.t2.executorProvider);
        this.activityStateListenerProvider = activityStateListener instanceof CachingProvider
                ? activityStateListener : new CachingProvider<>(activityStateListener);

        // Read from ListenerModule's static field, not from the local listenerModule instance, so
        // this binding does not depend on that instance.
        ValueProvider mediationListener = ListenerModule.mediationListener;
        if (!(mediationListener instanceof CachingProvider)) {
            mediationListener = new CachingProvider<>(mediationListener);
        }
        // listenerProvider is also passed to AdSessionFactory at the end of the constructor.
        this.listenerProvider = mediationListener;

        this.mediationStateListenerProvider = new MediationStateListenerFactory(mediationListener, timeSource, 0);

        // State listeners: the Y1 collection plus the activity and mediation bindings, hence
        // builder(2, 1).
        final SetProviderBuilder stateListeners = SetProviderFactory.builder(2, 1);
        stateListeners.addCollection(ownerContext.Y1);
        stateListeners.add(this.activityStateListenerProvider);
        stateListeners.add(this.mediationStateListenerProvider);
        // The state dispatcher reads session signals in addition to the state listener set.
        ValueProvider stateDispatcher = SessionListenerFactories.stateDispatcher(
                this.stateListenersSet = stateListeners.build(), this.sessionSignals);
        if (!(stateDispatcher instanceof CachingProvider)) {
            stateDispatcher = new CachingProvider<>(stateDispatcher);
        }
        this.stateDispatcherProvider = stateDispatcher;

        // The state dispatcher binding becomes the input of a session signal listener, which joins
        // the session signal set built next.
        this.stateSessionListenerProvider =
                DispatcherListenerFactories.stateSessionListener(stateDispatcher, timeSource);
        this.viewSessionListenerProvider =
                SessionListenerFactories.viewSessionListener(this.viewControllerProvider, timeSource);

        // Eight contributions: six single bindings (U1, V1, ping, activity, state, view) and two
        // collections (W1, X1).
        final SetProviderBuilder sessionSignalListeners = SetProviderFactory.builder(6, 2);
        sessionSignalListeners.add(ownerContext.U1);
        sessionSignalListeners.add(ownerContext.V1);
        sessionSignalListeners.addCollection(ownerContext.W1);
        sessionSignalListeners.addCollection(ownerContext.X1);
        sessionSignalListeners.add(this.pingSessionListenerProvider);
        sessionSignalListeners.add(this.activitySessionListenerProvider);
        sessionSignalListeners.add(this.stateSessionListenerProvider);
        sessionSignalListeners.add(this.viewSessionListenerProvider);
        final ValueProvider sessionSignalDispatcher = SessionSignalDispatcherFactory.create(
                this.sessionSignalListenersSet = sessionSignalListeners.build());
        this.sessionSignalDispatcherProvider = sessionSignalDispatcher instanceof CachingProvider
                ? sessionSignalDispatcher : new CachingProvider<>(sessionSignalDispatcher);

        // Built from session signals and t2's task scheduler; its listener is the only single
        // binding in the device-info set, beside the Z1 collection.
        ValueProvider deviceInfoReporter = SessionListenerFactories.deviceInfoReporter(
                this.sessionSignals, ownerContext.t2.taskSchedulerProvider);
        if (!(deviceInfoReporter instanceof CachingProvider)) {
            deviceInfoReporter = new CachingProvider<>(deviceInfoReporter);
        }
        this.deviceInfoReporterProvider = deviceInfoReporter;

        this.deviceInfoListenerProvider = DeviceInfoListenerFactory.create(deviceInfoReporter, timeSource);

        final SetProviderBuilder deviceInfoListeners = SetProviderFactory.builder(1, 1);
        deviceInfoListeners.addCollection(ownerContext.Z1);
        deviceInfoListeners.add(this.deviceInfoListenerProvider);
        final ValueProvider deviceInfoDispatcher = DispatcherFactories.deviceInfoDispatcher(
                this.deviceInfoListenersSet = deviceInfoListeners.build());
        this.deviceInfoDispatcherProvider = deviceInfoDispatcher instanceof CachingProvider
                ? deviceInfoDispatcher : new CachingProvider<>(deviceInfoDispatcher);

        // The progress listener reads contextProvider, the wrapped context created at the start of
        // the constructor.
        final ValueProvider progressListener = ProgressListenerFactory.create(listenerModule, this.contextProvider);
        this.progressListenerProvider = progressListener instanceof CachingProvider
                ? progressListener : new CachingProvider<>(progressListener);

        this.viewProgressListenerProvider =
                ViewProgressListenerFactory.create(this.viewControllerProvider, timeSource);

        // Nine contributions: six single bindings (a2, b2, c2, g2, progress, view) and three
        // collections (d2, e2, f2), matching builder(6, 3).
        final SetProviderBuilder progressListeners = SetProviderFactory.builder(6, 3);
        progressListeners.add(ownerContext.a2);
        progressListeners.add(ownerContext.b2);
        progressListeners.add(ownerContext.c2);
        progressListeners.addCollection(ownerContext.d2);
        progressListeners.addCollection(ownerContext.e2);
        progressListeners.addCollection(ownerContext.f2);
        progressListeners.add(ownerContext.g2);
        progressListeners.add(this.progressListenerProvider);
        progressListeners.add(this.viewProgressListenerProvider);
        final ValueProvider progressDispatcher =
                ProgressDispatcherFactory.create(this.progressListenersSet = progressListeners.build());
        this.progressDispatcherProvider = progressDispatcher instanceof CachingProvider
                ? progressDispatcher : new CachingProvider<>(progressDispatcher);

        // EventRecorder is built over the AdEventDispatcher binding, so the completion listener
        // created next depends on the ad event dispatcher through it.
        ValueProvider eventRecorder = EventRecorderFactory.create(this.eventProvider);
        if (!(eventRecorder instanceof CachingProvider)) {
            eventRecorder = new CachingProvider<>(eventRecorder);
        }
        this.eventRecorderProvider = eventRecorder;

        // Stored unwrapped; it shares listenerModule with the clock and progress listeners.
        this.completionListenerProvider = new CompletionListenerFactory(listenerModule, eventRecorder);

        final ValueProvider activityCompletionListener = DispatcherListenerFactories.activityCompletionListener(
                this.activityMonitorProvider, ownerContext.t2.executorProvider);
        this.activityCompletionListenerProvider = activityCompletionListener instanceof CachingProvider
                ? activityCompletionListener : new CachingProvider<>(activityCompletionListener);

        // Completion set: the l2 collection plus the module-based and activity-based completion
        // bindings.
        final SetProviderBuilder completionListeners = SetProviderFactory.builder(2, 1);
        completionListeners.addCollection(ownerContext.l2);
        completionListeners.add(this.completionListenerProvider);
        completionListeners.add(this.activityCompletionListenerProvider);
        final ValueProvider completionDispatcher = DispatcherFactories.completionDispatcher(
                this.completionListenersSet = completionListeners.build());
        this.completionDispatcherProvider = completionDispatcher instanceof CachingProvider
                ? completionDispatcher : new CachingProvider<>(completionDispatcher);

        // TokenFactory and OverlayFinderFactory are reused with the ints 3 and 4 to give the
        // HostView and OverlayFinder bindings; the overlay finder is built over the host view
        // factory.
        final TokenFactory hostViewFactory = (TokenFactory) (this.hostViewProvider = new TokenFactory(callback, 3));
        final OverlayFinderFactory overlayFinderFactory =
                (OverlayFinderFactory) (this.overlayFinderProvider = new OverlayFinderFactory(hostViewFactory, 4));
        final ValueProvider<Executor> executorProvider3 = ownerContext.t2.executorProvider;
        // The control listener combines the RenderModule, the overlay finder and t2's executor; it
        // is stored unwrapped.
        this.controlListenerProvider = new ControlListenerFactory(tracker, overlayFinderFactory, executorProvider3);

        final SetProviderBuilder controlListenersBuilder = SetProviderFactory.builder(1, 1);
        controlListenersBuilder.addCollection(ownerContext.m2);
        controlListenersBuilder.add(this.controlListenerProvider);
        final SetProviderFactory controlListeners =
                (SetProviderFactory) (this.controlListenersSet = controlListenersBuilder.build());
        // Built with its constructor over the typed set alias rather than through a create method.
        final ValueProvider controlDispatcher = new ControlDispatcherFactory(controlListeners);
        this.controlDispatcherProvider = controlDispatcher instanceof CachingProvider
                ? controlDispatcher : new CachingProvider<>(controlDispatcher);

        final ValueProvider metadataListener = MetadataFactories.pingMetadataListener(
                this.deviceInfoProvider, timeSource, this.sessionStartProvider);
        this.metadataListenerProvider = metadataListener instanceof CachingProvider
                ? metadataListener : new CachingProvider<>(metadataListener);

        // The metadata set has one single binding and no collection, hence builder(1, 0); the
        // failure set below has the same shape.
        final SetProviderBuilder metadataListeners = SetProviderFactory.builder(1, 0);
        metadataListeners.add(this.metadataListenerProvider);
        final ValueProvider metadataDispatcher =
                MetadataDispatcherFactory.create(this.metadataListenersSet = metadataListeners.build());
        this.metadataDispatcherProvider = metadataDispatcher instanceof CachingProvider
                ? metadataDispatcher : new CachingProvider<>(metadataDispatcher);

        final ValueProvider activityErrorListener = ActivityErrorListenerFactory.create(
                this.activityMonitorProvider, ownerContext.t2.executorProvider);
        this.activityErrorListenerProvider = activityErrorListener instanceof CachingProvider
                ? activityErrorListener : new CachingProvider<>(activityErrorListener);

        this.viewErrorListenerProvider = ViewErrorListenerFactory.create(this.viewControllerProvider, timeSource);

        final SetProviderBuilder errorListeners = SetProviderFactory.builder(2, 1);
        errorListeners.addCollection(ownerContext.n2);
        errorListeners.add(this.activityErrorListenerProvider);
        errorListeners.add(this.viewErrorListenerProvider);
        // The error dispatcher is stored as returned, without the CachingProvider test; the
        // failure dispatcher below reads this field.
        this.errorDispatcherProvider = ErrorDispatcherFactory.create(this.errorListenersSet = errorListeners.build());

        final ValueProvider failureListener = SessionFactories.pingFailureListener(
                this.deviceInfoProvider, timeSource, this.sessionStartProvider);
        this.failureListenerProvider = failureListener instanceof CachingProvider
                ? failureListener : new CachingProvider<>(failureListener);

        final SetProviderBuilder failureListenersBuilder = SetProviderFactory.builder(1, 0);
        failureListenersBuilder.add(this.failureListenerProvider);
        final SetProviderFactory failureListeners =
                (SetProviderFactory) (this.failureListenersSet = failureListenersBuilder.build());
        // The failure dispatcher takes both the error dispatcher and the failure set, plus the
        // time source.
        final ValueProvider failureDispatcher =
                MetadataFactories.failureDispatcher(this.errorDispatcherProvider, failureListeners, timeSource);
        this.failureDispatcherProvider = failureDispatcher instanceof CachingProvider
                ? failureDispatcher : new CachingProvider<>(failureDispatcher);

        // App id binding from the spec. Its typed alias feeds adUnitInfo, and the field feeds the
        // click, close and expand handlers.
        final SpecStringFactory appIdFactory =
                (SpecStringFactory) (this.appIdProvider = SpecStringFactory.fromSpec(api));
        final SessionFactories adUnitInfoFactory = (SessionFactories) (this.adUnitInfoProvider =
                SessionFactories.adUnitInfo(this.sessionSignals, appIdFactory, ownerContext.K));
        // The initializer is stored unwrapped and is later the first argument to AdSessionFactory.
        // It draws on the clock, the progress dispatcher, the ad unit info and the activity
        // monitor.
        this.initializerProvider = AdInitializerFactory.create(this.tokenProvider, this.sessionSignals,
                this.clockProvider, this.progressDispatcherProvider, ownerContext.o2, adUnitInfoFactory,
                this.activityMonitorProvider);

        // Three RenderModule bindings, each a factory class built with the tracker and an int,
        // feed RenderOptionsFactory below.
        final SlotConfigFactory slotConfigFactory =
                (SlotConfigFactory) (this.slotConfigProvider = new SlotConfigFactory(tracker, 3));
        final SizeConfigFactory sizeConfigFactory =
                (SizeConfigFactory) (this.sizeConfigProvider = new SizeConfigFactory(tracker, 2));
        final SpecStringFactory extraConfigFactory =
                (SpecStringFactory) (this.extraConfigProvider = new SpecStringFactory(tracker, 2));
        final ValueProvider<SessionSignalDispatcher> sessionSignalDispatcherRef = this.sessionSignalDispatcherProvider;
        final ValueProvider<SignalSource> signalSourceRef = this.signalSourceProvider;
        final ValueProvider<Context> adContext = ownerContext.G;
        final ValueProvider<SessionSignals> sessionSignalsRef = this.sessionSignals;
        final ValueProvider<zzazn> sdkInfo = ownerContext.t2.sdkInfoProvider;
        final ValueProvider<SdkSettings> sdkSettings = ownerContext.Z;
        // Render options join those three configs with the session signal dispatcher and signal
        // source built above, plus providers from ownerContext and t2.
        ValueProvider renderOptions = new RenderOptionsFactory(slotConfigFactory, sizeConfigFactory,
                extraConfigFactory, sessionSignalDispatcherRef, signalSourceRef, adContext, sessionSignalsRef,
                sdkInfo, sdkSettings);
        if (!(renderOptions instanceof CachingProvider)) {
            renderOptions = new CachingProvider<>(renderOptions);
        }
        this.renderOptionsProvider = renderOptions;

        // The renderer host takes the wrapped render options and is passed unwrapped to
        // AdSessionFactory.
        this.rendererHostProvider = new RendererHostFactory(tracker, renderOptions, 1);

        final ValueProvider<SessionSignals> sessionSignalsRef2 = this.sessionSignals;
        // The size resolver's only input is the session signals; the session manager and
        // AdSessionFactory both take it.
        final ValueProvider sizeResolver = new SizeResolverFactory(sessionSignalsRef2, 1);
        this.sizeResolverProvider =
                sizeResolver instanceof CachingProvider ? sizeResolver : new CachingProvider<>(sizeResolver);

        // Click and impression targets come straight from the RenderModule and go only to the
        // session manager.
        this.clickTargetProvider = new ClickTargetFactory(tracker, 2);
        this.impressionTargetProvider = new ImpressionTargetFactory(tracker, 1);

        final ValueProvider<HostView> hostView = this.hostViewProvider;
        final ViewHostFactory viewHostFactory =
                (ViewHostFactory) (this.viewHostProvider = new ViewHostFactory(hostView, 2));
        // DispatcherFactories is constructed with the view host factory and 2 to give the
        // ViewHostManager binding. That binding is passed to both the session manager and
        // AdSessionFactory.
        ValueProvider viewHostManager = new DispatcherFactories(viewHostFactory, 2);
        if (!(viewHostManager instanceof CachingProvider)) {
            viewHostManager = new CachingProvider<>(viewHostManager);
        }
        this.viewHostManagerProvider = viewHostManager;

        // The session manager is stored unwrapped; the video handler and AdSessionFactory both
        // take it.
        this.sessionManagerProvider = SessionManagerFactory.create(ownerContext.H, ownerContext.Z,
                this.sizeResolverProvider, this.hostViewProvider, this.clickTargetProvider,
                this.impressionTargetProvider, ownerContext.t2.executorProvider, timeSource, viewHostManager);

        // The session provider is bound at the end, since the handlers below and its own factory refer to it.
        final DelegatingProvider sessionDelegate =
                (DelegatingProvider) (this.sessionHolder = new DelegatingProvider<>());

        final ValueProvider<String> appId = this.appIdProvider;
        final ValueProvider<HostView> hostView2 = this.hostViewProvider;
        // Each handler below receives the DelegatingProvider while it has no delegate yet. The
        // delegate is filled in at the end of the constructor, before any getter can run.
        final ValueProvider clickHandler = new SessionFactories(appId, sessionDelegate, hostView2, 3);
        this.clickHandlerProvider =
                clickHandler instanceof CachingProvider ? clickHandler : new CachingProvider<>(clickHandler);

        final ValueProvider<String> appId2 = this.appIdProvider;
        final ValueProvider<AdSession> session2 = this.sessionHolder;
        final ValueProvider<HostView> hostView3 = this.hostViewProvider;
        final ValueProvider closeHandler = new CloseHandlerFactory(appId2, session2, hostView3, 0);
        this.closeHandlerProvider =
                closeHandler instanceof CachingProvider ? closeHandler : new CachingProvider<>(closeHandler);

        final ValueProvider<String> appId3 = this.appIdProvider;
        final ValueProvider<AdSession> session3 = this.sessionHolder;
        final ValueProvider<HostView> hostView4 = this.hostViewProvider;
        final ValueProvider expandHandler = new ExpandHandlerFactory(appId3, session3, hostView4, 0);
        this.expandHandlerProvider =
                expandHandler instanceof CachingProvider ? expandHandler : new CachingProvider<>(expandHandler);

        final ValueProvider<AdSession> session4 = this.sessionHolder;
        final ValueProvider<HostView> hostView5 = this.hostViewProvider;
        final ValueProvider resizeHandler = new ResizeHandlerFactory(session4, hostView5, 0);
        this.resizeHandlerProvider =
                resizeHandler instanceof CachingProvider ? resizeHandler : new CachingProvider<>(resizeHandler);

        final ValueProvider<Context> appContext2 = ownerContext.h;
        final ValueProvider<HostView> hostView6 = this.hostViewProvider;
        final ValueProvider<SessionManager> sessionManager = this.sessionManagerProvider;
        final ValueProvider<AdSession> session5 = this.sessionHolder;
        // The video handler is the only handler that also takes the session manager and a Context
        // provider.
        final ValueProvider videoHandler = new VideoHandlerFactory(appContext2, hostView6, sessionManager, session5);
        this.videoHandlerProvider =
                videoHandler instanceof CachingProvider ? videoHandler : new CachingProvider<>(videoHandler);

        final ValueProvider<Context> appContext3 = this.ownerContext.h;
        final ValueProvider<SdkSettings> sdkSettings2 = this.ownerContext.Z;
        // The activity launcher is built from the ViewModule, ownerContext.h and ownerContext.Z,
        // and is stored unwrapped.
        this.activityLauncherProvider = new ActivityLauncherFactory(callback, appContext3, sdkSettings2, 1);

        final ValueProvider<AdSession> sessionRef = this.sessionHolder;
        // AdSession depends on all five handlers and the launcher, while those handlers depend on
        // sessionHolder; the delegate is how this cycle closes.
        final ValueProvider adSession = AdSessionFactory.create(this.initializerProvider,
                this.ownerContext.t2.executorProvider, this.hostViewProvider, this.rendererHostProvider,
                this.sessionManagerProvider, this.sizeResolverProvider, this.ownerContext.c0,
                this.clickHandlerProvider, this.closeHandlerProvider, this.expandHandlerProvider,
                this.resizeHandlerProvider, this.videoHandlerProvider, this.activityLauncherProvider,
                this.ownerContext.t2.uiExecutorProvider, this.ownerContext.t2.sdkInfoProvider, this.ownerContext.h,
                this.viewHostManagerProvider, this.listenerProvider);
        // Binds the wrapped AdSession binding as the delegate of sessionHolder; getSessionHolder
        // and every handler reach the session through it.
        DelegatingProvider.setDelegate(sessionRef,
                adSession instanceof CachingProvider ? adSession : new CachingProvider<>(adSession));
    }

    @Override
    public final ClockDispatcher getClock() {
        return this.clockProvider.get();
    }

    @Override
    public final AdEventDispatcher getEventProvider() {
        return this.eventProvider.get();
    }

    @Override
    public final SignalSource getSignalSource() {
        return this.signalSourceProvider.get();
    }

    @Override
    public final SessionSignalDispatcher getSessionSignals() {
        return this.sessionSignalDispatcherProvider.get();
    }

    @Override
    public final DeviceInfoDispatcher getDeviceInfo() {
        return this.deviceInfoDispatcherProvider.get();
    }

    @Override
    public final ListenerInfoBundle createInfoBundleA() {
        // Collects nine dispatchers in a fixed order, with ownerContext.k2 fifth; the positional
        // order must match ListenerInfoBundle's constructor parameters.
        return new ListenerInfoBundle(
                this.signalSourceProvider.get(), this.sessionSignalDispatcherProvider.get(),
                this.eventProvider.get(), this.progressDispatcherProvider.get(),
                this.ownerContext.k2.get(), this.completionDispatcherProvider.get(),
                this.controlDispatcherProvider.get(), this.metadataDispatcherProvider.get(),
                this.failureDispatcherProvider.get());
    }

    @Override
    public final EventInfoBundle createInfoBundleB() {
        // The same nine providers in the same order as createInfoBundleA, passed to
        // EventInfoBundle instead.
        return new EventInfoBundle(
                this.signalSourceProvider.get(), this.sessionSignalDispatcherProvider.get(),
                this.eventProvider.get(), this.progressDispatcherProvider.get(),
                this.ownerContext.k2.get(), this.completionDispatcherProvider.get(),
                this.controlDispatcherProvider.get(), this.metadataDispatcherProvider.get(),
                this.failureDispatcherProvider.get());
    }

    @Override
    public final AdSession getSessionHolder() {
        // Goes through the DelegatingProvider, whose delegate the constructor set in its last
        // statement.
        return this.sessionHolder.get();
    }
}
