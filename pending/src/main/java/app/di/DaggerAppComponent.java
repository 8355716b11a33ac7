/*
 * Wires a per-owner object graph from an app-level module `k_2`, an owner `b_2` and a module
 * `z20`. The constructor builds one `px0` provider per dependency, in dependency order, and wraps
 * most of them in `jx0` unless they already are one. Listener providers of each kind are merged
 * into sets through `nx0` builders, and each set feeds one emitter provider. The overridden
 * accessors then return those emitters, or build composite objects (`pb0`, `sb0`, `ob0`, `w20`)
 * from them on every call. All accessors rely on the provider fields the constructor has already
 * filled.
 */
package app.di;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzdxg;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import ab.ParametersHolder;
import c3.FeedStateHolder;

/**
 * Holds every provider as a public field so the overridden `x20` accessors can call `get()` on
 * them later; nothing is built lazily outside the constructor except what the accessors themselves
 * create.
 */
public final class DaggerAppComponent extends x20 {
    /**
     * Kept after construction because the accessors `C`, `q`, `r` and `z` still read `a2`, `e`,
     * `Q0`, `Q` and `j2` from the app module on each call.
     */
    public final com.google.android.gms.internal.ads.k_2 appModuleRef;
    /**
     * Kept for `z()`, which reads its `a`, `b` and `e` members directly instead of going through
     * the content and view providers.
     */
    public final z20 module;
    /**
     * Created once per component and handed only to the storage accessor provider, so every
     * accessor built from this component shares the same instance.
     */
    public final x.c_2 cache;
    /**
     * Kept so `z()` can derive owner data, a request and a tag from it afresh on each call.
     */
    public final v4.b_2 owner;
    /**
     * Created once and passed only to the storage provider, so it is shared by everything built
     * from this component.
     */
    public final com.google.gson.internal.f_2 jsonCache;
    public px0<hk0> ownerDataProvider;
    public px0 scopeProvider;
    public px0<ux<dv>> scopeListenerProvider;
    public px0<u8_2> hostProvider;
    public px0<JSONObject> jsonProvider;
    public px0<n41> configProvider;
    public px0<ip> contextConfigProvider;
    public px0<gp> hostConfigProvider;
    public px0<jp> configLoaderProvider;
    public px0<Set<ux<dv>>> loaderListenersProvider;
    public px0<cl> moduleContentProvider;
    public px0<p30> contentWrapperProvider;
    public px0<ux<dv>> contentListenerProvider;
    public px0<Set<ux<dv>>> loadListenersProvider;
    public px0<cv> loadEmitterProvider;
    public px0<aw> sharedSourceProvider;
    public px0<ux<pu>> sharedEventListenerProvider;
    public px0<rk0> ownerRequestProvider;
    public px0<lk0> ownerInfoProvider;
    public px0<vk0> trackerProvider;
    public px0<View> viewProvider;
    public px0<cp> controllerProvider;
    public px0<ux<pu>> controllerEventListenerProvider;
    public px0<c40> handlerProvider;
    public px0<c70> fallbackHandlerProvider;
    public px0<ux<bv>> handlerDisplayListenerProvider;
    public px0<ux<bv>> sharedDisplayListenerProvider;
    public px0<ux<vv>> sharedVisibilityListenerProvider;
    public px0<Set<ux<vv>>> visibilityListenersProvider;
    public px0<sv> visibilityEmitterProvider;
    public px0<ux<bv>> visibilityDisplayListenerProvider;
    public px0<ux<bv>> controllerDisplayListenerProvider;
    public px0<Set<ux<bv>>> loaderDisplayListenersProvider;
    public px0<Set<ux<bv>>> displayListenersProvider;
    public px0<av> displayEmitterProvider;
    public px0<yt> displayMonitorProvider;
    public px0<Set<ux<pu>>> monitorEventListenersProvider;
    public px0<yf_2> moduleContextProvider;
    public px0<View> containerViewProvider;
    public px0<com.google.android.gms.internal.ads.z_2> viewHolderProvider;
    public px0<ux<pu>> viewHolderEventListenerProvider;
    public px0<Set<ux<pu>>> eventListenersProvider;
    public px0<fv> eventEmitterProvider;
    public px0<ux<x61>> handlerLifecycleListenerProvider;
    public px0<ux<x61>> sharedLifecycleListenerProvider;
    public px0<ux<x61>> controllerLifecycleListenerProvider;
    public px0<Set<ux<x61>>> lifecycleListenersProvider;
    public px0<ou> lifecycleEmitterProvider;
    public px0<xx> renderSourceProvider;
    public px0<ux<wx>> renderSourceListenerProvider;
    public px0<Set<ux<wx>>> renderListenersProvider;
    public px0<vx> renderEmitterProvider;
    public px0<ux<mv>> scopeResultListenerProvider;
    public px0<ux<mv>> controllerResultListenerProvider;
    public px0<com.google.android.gms.internal.ads.x_2> resultHolderProvider;
    public px0<ux<mv>> holderResultListenerProvider;
    public px0<ux<mv>> moduleResultListenerProvider;
    public px0<Set<ux<mv>>> resultListenersProvider;
    public px0<iv> resultEmitterProvider;
    public px0<os> eventStateProvider;
    public px0<ux<j5.l_2>> stateCallbackListenerProvider;
    public px0<ux<j5.l_2>> sharedCallbackListenerProvider;
    public px0<Set<ux<j5.l_2>>> loaderCallbackListenersProvider;
    public px0<ux<j5.l_2>> holderCallbackListenerProvider;
    public px0<Set<ux<j5.l_2>>> callbackListenersProvider;
    public px0<qv> callbackEmitterProvider;
    public px0<Set<ux<c5.q.a_2>>> extraListenersProvider;
    public px0<by> extraEmitterProvider;
    public px0<ux<mw>> handlerCompletionListenerProvider;
    public px0<Set<ux<mw>>> monitorCompletionListenersProvider;
    public px0<Set<ux<mw>>> completionListenersProvider;
    public px0<jw> completionEmitterProvider;
    public px0<ux<zu>> sharedFailureListenerProvider;
    public px0<ux<zu>> controllerFailureListenerProvider;
    public px0<Set<ux<zu>>> monitorFailureListenersProvider;
    public px0<Set<ux<zu>>> failureListenersProvider;
    public px0<wu> failureEmitterProvider;
    public px0<ux<su>> handlerStatusListenerProvider;
    public px0<Set<ux<su>>> statusListenersProvider;
    public px0<vu> statusEmitterProvider;
    public px0<vy> loadObserverProvider;
    public px0<Set<ux<qx>>> observerSettingsListenersProvider;
    public px0<Set<ux<qx>>> settingsListenersProvider;
    public px0<rx> settingsEmitterProvider;
    public px0<py> callbackSettingsProvider;
    public px0<v20> eventSessionProvider;
    public px0<ux<h6_2>> sessionListenerProvider;
    public px0<Set<ux<h6_2>>> sessionListenersProvider;
    public px0<zx> sessionEmitterProvider;
    public px0<Set<ux<p41>>> loaderTrackingListenersProvider;
    public px0<Set<ux<p41>>> trackingListenersProvider;
    public px0<tx> trackingEmitterProvider;
    public px0<tf_2> storageProvider;
    public px0<i5.a_2> storageAccessorProvider;
    public px0<ux<kw>> moduleBackgroundListenerProvider;
    public px0<Set<ux<kw>>> backgroundListenersProvider;
    public px0<gw> backgroundEmitterProvider;
    public px0<f30> assemblerProvider;
    public px0<za0> adInstanceProvider;

    /**
     * Fields must be assigned in this order: each provider is built from field values that earlier
     * steps have already set, so moving a step above its inputs would pass null into a factory.
     * `scopeModule` and `contentModule` are local and reach the graph only through the listener
     * providers built from them.
     */
    public DaggerAppComponent(com.google.android.gms.internal.ads.k_2 appModule, v4.b_2 owner, z20 module, com.google.gson.internal.g_2 config) {
        this.appModuleRef = appModule;
        gb_2 scopeModule = new gb_2();
        tj contentModule = new tj();
        this.owner = owner;
        this.module = module;
        this.cache = new x.c_2();
        this.jsonCache = new com.google.gson.internal.f_2();
        // The assignment and the cast happen in one expression: the field holds the provider, and
        // the local keeps it typed as `ms` for the scope factory. If `ms.b` ever returned another
        // `px0` type, this line would throw `ClassCastException`.
        ms ownerData = (ms) (this.ownerDataProvider = ms.b(owner));
        // The scope depends on the app module's `Q` and `j2.f0` as well as the owner data, so it
        // can only be built after `ownerDataProvider` is set.
        px0 scope = cu.b(appModule.Q, ownerData, appModule.j2.f0);
        Object uninitialized = jx0.c;
        // Wraps at most once: a provider that is already a `jx0` is reused as is. Every
        // `instanceof jx0 ? ... : new jx0(...)` below follows the same rule.
        if (!(scope instanceof jx0)) {
            scope = new jx0(scope);
        }
        this.scopeProvider = scope;
        px0 scopeListener = new st(scopeModule, scope);
        // The listener gets the unwrapped-or-wrapped `scope` local rather than the field, but both
        // refer to the same object after the step above.
        this.scopeListenerProvider = scopeListener instanceof jx0 ? scopeListener : new jx0(scopeListener);

        px0 host = en.a(appModule.j2.g0);
        this.hostProvider = host instanceof jx0 ? host : new jx0<>(host);

        // The JSON provider is derived from owner data alone, and it later feeds the parsed config
        // and all three loader listener providers.
        px0 json = up.b(ownerDataProvider);
        this.jsonProvider = json instanceof jx0 ? json : new jx0<>(json);

        // Config parsing needs the JSON provider built just above, so these two steps cannot be
        // swapped.
        px0 parsedConfig = op.a(ownerDataProvider, appModule.j2.h, jsonProvider, appModule.b0);
        this.configProvider = parsedConfig instanceof jx0 ? parsedConfig : new jx0<>(parsedConfig);

        px0 contextConfig = kp.a(appModule.f, configProvider);
        this.contextConfigProvider = contextConfig instanceof jx0 ? contextConfig : new jx0<>(contextConfig);

        // Host config combines the parsed config, the host provider and the static
        // `FeedStateHolder.d`. It is the third input to the config loader on the next step.
        px0 hostConfig = mp.a(configProvider, hostProvider, FeedStateHolder.d);
        this.hostConfigProvider = hostConfig instanceof jx0 ? hostConfig : new jx0<>(hostConfig);

        // The config loader is the hub for the loader-side listener sets: load, display, callback
        // and tracking listeners are all built from it further down.
        px0 configLoader = np.a(hostProvider, contextConfigProvider, appModule.j2.o, hostConfigProvider, appModule.j2.q);
        this.configLoaderProvider = configLoader instanceof jx0 ? configLoader : new jx0<>(configLoader);

        // Executor handed to every listener pair built below
        no callbackExecutor = androidx.navigation.s_2.k;
        // Yields a `Set` of listeners rather than one, which is why it is added to the builder
        // with `f` rather than `e`.
        px0 loaderListeners = qp.a(configLoaderProvider, callbackExecutor, jsonProvider);
        this.loaderListenersProvider = loaderListeners instanceof jx0 ? loaderListeners : new jx0<>(loaderListeners);

        // Chains three providers from `module`: content from `ur.a`, a wrapper from `nw.a`, and
        // the cast local that the content listener receives. None of them is wrapped in `jx0`.
        nw contentWrapper = (nw) (this.contentWrapperProvider = nw.a(this.moduleContentProvider = ur.a(module)));
        this.contentListenerProvider = new qq(contentModule, contentWrapper);

        // The two counts passed to `nx0.a` match how the builder is then used: the first is the
        // number of `e` calls (single listener providers), the second the number of `f` calls (set
        // providers). Here 2 `e` calls (scope, content) and 3 `f` calls (`z1`, `A1`, loader).
        // Every builder below keeps this pairing, so adding a source means raising the matching
        // count.
        e1.a_2 loadListenersBuilder = nx0.a(2, 3);
        loadListenersBuilder.f(appModule.z1);
        loadListenersBuilder.f(appModule.A1);
        loadListenersBuilder.e(scopeListenerProvider);
        loadListenersBuilder.f(loaderListenersProvider);
        loadListenersBuilder.e(contentListenerProvider);
        // The set provider is stored in its field and passed to the emitter factory in one
        // expression, so the load emitter sees exactly the five sources added above.
        px0 loadEmitter = gv.c(this.loadListenersProvider = loadListenersBuilder.g());
        this.loadEmitterProvider = loadEmitter instanceof jx0 ? loadEmitter : new jx0<>(loadEmitter);

        // One static source feeds the shared event, display, visibility, lifecycle, callback and
        // failure listeners below, so all of them observe the same `aw` instance.
        px0 sharedSource = ParametersHolder.b;
        this.sharedSourceProvider = sharedSource instanceof jx0 ? sharedSource : new jx0<>(sharedSource);

        px0 sharedEventListener = new lt(sharedSourceProvider, appModule.j2.o);
        this.sharedEventListenerProvider = sharedEventListener instanceof jx0 ? sharedEventListener : new jx0<>(sharedEventListener);

        // Left unwrapped, as are the owner info, view and several listener providers below; their
        // `get()` calls go straight to the factory's own provider.
        this.ownerRequestProvider = xp.a(owner);

        ns ownerInfo = (ns) (this.ownerInfoProvider = ns.c(owner));

        // The tracker needs both owner data and owner info, so it comes after both.
        px0 tracker = new xk0(appModule.j2.K, appModule.j2.L, ownerDataProvider, ownerInfo);
        this.trackerProvider = tracker instanceof jx0 ? tracker : new jx0<>(tracker);

        sm view = (sm) (this.viewProvider = sm.a(module));

        // The controller takes eleven inputs, including the tracker and view built just above. The
        // callback executor, the request provider and owner data are shared with the handlers that
        // follow.
        px0 controller = dp.a(appModule.f, callbackExecutor, appModule.j2.m, ownerRequestProvider, ownerDataProvider, appModule.T0, trackerProvider, view, appModule.j2.I, appModule.d1, appModule.j2.h0);
        this.controllerProvider = controller instanceof jx0 ? controller : new jx0<>(controller);

        // Each controller-derived listener (event, display, lifecycle, result, failure) pairs the
        // same controller provider with the shared callback executor.
        this.controllerEventListenerProvider = dt.b(controllerProvider, callbackExecutor);

        px0 handler = f40.a(appModule.f, appModule.j2.a0, appModule.j2.M, ownerRequestProvider, ownerDataProvider, appModule.j2.K);
        this.handlerProvider = handler instanceof jx0 ? handler : new jx0<>(handler);

        px0 fallbackHandler = f70.a(appModule.f, appModule.j2.a0, ownerRequestProvider, ownerDataProvider, appModule.j2.K, appModule.j2.n, appModule.m);
        this.fallbackHandlerProvider = fallbackHandler instanceof jx0 ? fallbackHandler : new jx0<>(fallbackHandler);

        // Display, lifecycle, completion and status listeners from the handler side all take the
        // primary handler and the fallback handler together, so both must exist before any of
        // them.
        px0 handlerDisplayListener = new tt(handlerProvider, callbackExecutor, fallbackHandlerProvider);
        this.handlerDisplayListenerProvider = handlerDisplayListener instanceof jx0 ? handlerDisplayListener : new jx0<>(handlerDisplayListener);

        px0 sharedDisplayListener = mt.b(sharedSourceProvider, appModule.j2.o);
        this.sharedDisplayListenerProvider = sharedDisplayListener instanceof jx0 ? sharedDisplayListener : new jx0<>(sharedDisplayListener);

        px0 sharedVisibilityListener = ot.a(sharedSourceProvider, appModule.j2.o);
        this.sharedVisibilityListenerProvider = sharedVisibilityListener instanceof jx0 ? sharedVisibilityListener : new jx0<>(sharedVisibilityListener);

        // 1 `e` call (shared visibility) and 1 `f` call (`K1`).
        e1.a_2 visibilityListenersBuilder = nx0.a(1, 1);
        visibilityListenersBuilder.f(appModule.K1);
        visibilityListenersBuilder.e(sharedVisibilityListenerProvider);
        // The visibility emitter also takes owner data besides its listener set, and it is itself
        // turned into a display listener on the next step.
        px0 visibilityEmitter = ft.c(this.visibilityListenersProvider = visibilityListenersBuilder.g(), ownerDataProvider);
        this.visibilityEmitterProvider = visibilityEmitter instanceof jx0 ? visibilityEmitter : new jx0<>(visibilityEmitter);

        this.visibilityDisplayListenerProvider = qs.a(visibilityEmitterProvider, callbackExecutor);

        this.controllerDisplayListenerProvider = ft.b(controllerProvider, callbackExecutor);

        px0 loaderDisplayListeners = pp.a(configLoaderProvider, callbackExecutor, jsonProvider);
        this.loaderDisplayListenersProvider = loaderDisplayListeners instanceof jx0 ? loaderDisplayListeners : new jx0<>(loaderDisplayListeners);

        // 6 `e` calls (`G1`, `H1`, handler, shared, visibility, controller) and 3 `f` calls (`I1`,
        // `J1`, loader set).
        e1.a_2 displayListenersBuilder = nx0.a(6, 3);
        displayListenersBuilder.e(appModule.G1);
        displayListenersBuilder.e(appModule.H1);
        displayListenersBuilder.f(appModule.I1);
        displayListenersBuilder.f(appModule.J1);
        displayListenersBuilder.e(handlerDisplayListenerProvider);
        displayListenersBuilder.e(sharedDisplayListenerProvider);
        displayListenersBuilder.e(visibilityDisplayListenerProvider);
        displayListenersBuilder.e(controllerDisplayListenerProvider);
        displayListenersBuilder.f(loaderDisplayListenersProvider);
        // Every display-listener provider above must exist before this point, since the set is
        // fixed when `g()` runs.
        px0 displayEmitter = pm.b(this.displayListenersProvider = displayListenersBuilder.g());
        this.displayEmitterProvider = displayEmitter instanceof jx0 ? displayEmitter : new jx0<>(displayEmitter);

        // The display monitor reads from the display emitter. It then supplies listener sets for
        // events, completion and failure through the module factories below, so those three
        // emitters depend on the display emitter.
        px0 displayMonitor = new bu(displayEmitterProvider, ownerDataProvider, appModule.j2.m, callbackExecutor);
        this.displayMonitorProvider = displayMonitor instanceof jx0 ? displayMonitor : new jx0<>(displayMonitor);

        // Asks the module for a set of event listeners built from the monitor, which is why it
        // goes in with `f`.
        this.monitorEventListenersProvider = ny.a(module, displayMonitorProvider);

        this.moduleContextProvider = new j20(module, appModule.f, appModule.k);

        ms containerView = (ms) (this.containerViewProvider = ms.a(module));

        // The view holder needs the module context and the container view from the two steps
        // above.
        px0 viewHolder = com.google.android.gms.internal.ads.y.a(moduleContextProvider, appModule.f, appModule.j2.E, containerView, appModule.l);
        this.viewHolderProvider = viewHolder instanceof jx0 ? viewHolder : new jx0<>(viewHolder);

        this.viewHolderEventListenerProvider = new rt(module, viewHolderProvider, callbackExecutor);

        // 5 `e` calls (`B1`, `F1`, shared, controller, view holder) and 3 `f` calls (`C1`, `D1`,
        // monitor set).
        e1.a_2 eventListenersBuilder = nx0.a(5, 3);
        eventListenersBuilder.e(appModule.B1);
        eventListenersBuilder.f(appModule.C1);
        eventListenersBuilder.f(appModule.D1);
        eventListenersBuilder.e(appModule.F1);
        eventListenersBuilder.e(sharedEventListenerProvider);
        eventListenersBuilder.e(controllerEventListenerProvider);
        eventListenersBuilder.f(monitorEventListenersProvider);
        eventListenersBuilder.e(viewHolderEventListenerProvider);
        // The event emitter is later read by the event state, the event session, the assembler and
        // the ad instance, so it must be built before all of them.
        px0 eventEmitter = wr.a(this.eventListenersProvider = eventListenersBuilder.g());
        this.eventEmitterProvider = eventEmitter instanceof jx0 ? eventEmitter : new jx0<>(eventEmitter);

        // Reuses the handler and fallback handler pair from the display side, so a lifecycle
        // listener and a display listener share the same handler instances.
        px0 handlerLifecycleListener = qt.a(handlerProvider, callbackExecutor, fallbackHandlerProvider);
        this.handlerLifecycleListenerProvider = handlerLifecycleListener instanceof jx0 ? handlerLifecycleListener : new jx0<>(handlerLifecycleListener);

        px0 sharedLifecycleListener = new jt(sharedSourceProvider, appModule.j2.o);
        this.sharedLifecycleListenerProvider = sharedLifecycleListener instanceof jx0 ? sharedLifecycleListener : new jx0<>(sharedLifecycleListener);

        this.controllerLifecycleListenerProvider = et.b(controllerProvider, callbackExecutor);

        // 5 `e` calls (`L1`, `M1`, handler, shared, controller) and 2 `f` calls (`N1`, `O1`).
        e1.a_2 lifecycleListenersBuilder = nx0.a(5, 2);
        lifecycleListenersBuilder.e(appModule.L1);
        lifecycleListenersBuilder.e(appModule.M1);
        lifecycleListenersBuilder.f(appModule.N1);
        lifecycleListenersBuilder.f(appModule.O1);
        lifecycleListenersBuilder.e(handlerLifecycleListenerProvider);
        lifecycleListenersBuilder.e(sharedLifecycleListenerProvider);
        lifecycleListenersBuilder.e(controllerLifecycleListenerProvider);
        px0 lifecycleEmitter = qu.b(this.lifecycleListenersProvider = lifecycleListenersBuilder.g());
        this.lifecycleEmitterProvider = lifecycleEmitter instanceof jx0 ? lifecycleEmitter : new jx0<>(lifecycleEmitter);

        // The render source uses owner data and the app module's `j2.L`, the same `L` that the
        // tracker takes.
        px0 renderSource = ft.d(ownerDataProvider, appModule.j2.L);
        this.renderSourceProvider = renderSource instanceof jx0 ? renderSource : new jx0<>(renderSource);

        this.renderSourceListenerProvider = ct.c(renderSourceProvider, callbackExecutor);

        e1.a_2 renderListenersBuilder = nx0.a(1, 1);
        renderListenersBuilder.f(appModule.P1);
        renderListenersBuilder.e(renderSourceListenerProvider);
        px0 renderEmitter = tv.c(this.renderListenersProvider = renderListenersBuilder.g());
        this.renderEmitterProvider = renderEmitter instanceof jx0 ? renderEmitter : new jx0<>(renderEmitter);

        // Second listener built from `scopeModule` and the scope provider; the first, at the start
        // of the constructor, goes into the load set instead.
        px0 scopeResultListener = vt.a(scopeModule, scopeProvider);
        this.scopeResultListenerProvider = scopeResultListener instanceof jx0 ? scopeResultListener : new jx0<>(scopeResultListener);

        this.controllerResultListenerProvider = it.c(controllerProvider, callbackExecutor);

        // The result holder shares the module content provider with the content wrapper. It
        // supplies both a result listener here and a callback listener later.
        px0 resultHolder = com.google.android.gms.internal.ads.w_2.a(appModule.f, moduleContentProvider, ownerDataProvider, appModule.j2.h, appModule.l);
        this.resultHolderProvider = resultHolder instanceof jx0 ? resultHolder : new jx0<>(resultHolder);

        this.holderResultListenerProvider = aq.a(module, resultHolderProvider);

        this.moduleResultListenerProvider = nu.b(module, appModule.Q, appModule.j2.h, ownerDataProvider, appModule.k);

        // 8 `e` calls (`Q1`, `R1`, `S1`, `W1`, scope, controller, holder, module) and 3 `f` calls
        // (`T1`, `U1`, `V1`).
        e1.a_2 resultListenersBuilder = nx0.a(8, 3);
        resultListenersBuilder.e(appModule.Q1);
        resultListenersBuilder.e(appModule.R1);
        resultListenersBuilder.e(appModule.S1);
        resultListenersBuilder.f(appModule.T1);
        resultListenersBuilder.f(appModule.U1);
        resultListenersBuilder.f(appModule.V1);
        resultListenersBuilder.e(appModule.W1);
        resultListenersBuilder.e(scopeResultListenerProvider);
        resultListenersBuilder.e(controllerResultListenerProvider);
        resultListenersBuilder.e(holderResultListenerProvider);
        resultListenersBuilder.e(moduleResultListenerProvider);
        px0 resultEmitter = jv.a(this.resultListenersProvider = resultListenersBuilder.g());
        this.resultEmitterProvider = resultEmitter instanceof jx0 ? resultEmitter : new jx0<>(resultEmitter);

        // Event state is derived from the event emitter, so it comes after the event set is
        // closed.
        px0 eventState = em0.b(eventEmitterProvider);
        this.eventStateProvider = eventState instanceof jx0 ? eventState : new jx0<>(eventState);

        // Third use of `scopeModule`, here paired with the event state instead of the scope.
        this.stateCallbackListenerProvider = new y40(scopeModule, eventStateProvider);

        px0 sharedCallbackListener = qs.b(sharedSourceProvider, appModule.j2.o);
        this.sharedCallbackListenerProvider = sharedCallbackListener instanceof jx0 ? sharedCallbackListener : new jx0<>(sharedCallbackListener);

        px0 loaderCallbackListeners = new rp(configLoaderProvider, callbackExecutor, jsonProvider);
        this.loaderCallbackListenersProvider = loaderCallbackListeners instanceof jx0 ? loaderCallbackListeners : new jx0<>(loaderCallbackListeners);

        // `ot` is used here with a constructor taking the module and the result holder, unlike the
        // static `ot.a` used for the shared visibility listener.
        this.holderCallbackListenerProvider = new ot(module, resultHolderProvider);

        e1.a_2 callbackListenersBuilder = nx0.a(3, 2);
        callbackListenersBuilder.f(appModule.b2);
        callbackListenersBuilder.e(stateCallbackListenerProvider);
        callbackListenersBuilder.e(sharedCallbackListenerProvider);
        callbackListenersBuilder.f(loaderCallbackListenersProvider);
        callbackListenersBuilder.e(holderCallbackListenerProvider);
        px0 callbackEmitter = tv.b(this.callbackListenersProvider = callbackListenersBuilder.g());
        this.callbackEmitterProvider = callbackEmitter instanceof jx0 ? callbackEmitter : new jx0<>(callbackEmitter);

        // 0 `e` calls and 1 `f` call (`c2`); the extra set holds only what the app module
        // contributes.
        e1.a_2 extraListenersBuilder = nx0.a(0, 1);
        extraListenersBuilder.f(appModule.c2);
        nx0 extraListeners = (nx0) (this.extraListenersProvider = extraListenersBuilder.g());
        // The builder's result is cast to `nx0` on the previous line, so `g()` must return an
        // `nx0` at runtime here; the same cast recurs for the status and session sets.
        px0 extraEmitter = new fy(extraListeners);
        this.extraEmitterProvider = extraEmitter instanceof jx0 ? extraEmitter : new jx0<>(extraEmitter);

        px0 handlerCompletionListener = rt.a(handlerProvider, callbackExecutor, fallbackHandlerProvider);
        this.handlerCompletionListenerProvider = handlerCompletionListener instanceof jx0 ? handlerCompletionListener : new jx0<>(handlerCompletionListener);

        this.monitorCompletionListenersProvider = zp.a(module, displayMonitorProvider);

        e1.a_2 completionListenersBuilder = nx0.a(1, 1);
        completionListenersBuilder.e(handlerCompletionListenerProvider);
        completionListenersBuilder.f(monitorCompletionListenersProvider);
        // 1 `e` call (handler completion) and 1 `f` call (monitor set).
        px0 completionEmitter = nw.b(this.completionListenersProvider = completionListenersBuilder.g());
        this.completionEmitterProvider = completionEmitter instanceof jx0 ? completionEmitter : new jx0<>(completionEmitter);

        px0 sharedFailureListener = ps.c(sharedSourceProvider, appModule.j2.o);
        this.sharedFailureListenerProvider = sharedFailureListener instanceof jx0 ? sharedFailureListener : new jx0<>(sharedFailureListener);

        this.controllerFailureListenerProvider = gt.a(controllerProvider, callbackExecutor);

        this.monitorFailureListenersProvider = cr.a(module, displayMonitorProvider);

        e1.a_2 failureListenersBuilder = nx0.a(2, 2);
        failureListenersBuilder.f(appModule.d2);
        failureListenersBuilder.e(sharedFailureListenerProvider);
        failureListenersBuilder.e(controllerFailureListenerProvider);
        failureListenersBuilder.f(monitorFailureListenersProvider);
        // Not wrapped in `jx0`. The failure emitter is consumed only by the status emitter and is
        // not read by any accessor directly.
        this.failureEmitterProvider = xu.b(this.failureListenersProvider = failureListenersBuilder.g());

        px0 handlerStatusListener = kt.a(handlerProvider, callbackExecutor, fallbackHandlerProvider);
        this.handlerStatusListenerProvider = handlerStatusListener instanceof jx0 ? handlerStatusListener : new jx0<>(handlerStatusListener);

        // 1 `e` call and 0 `f` calls; the status set holds only the handler's status listener.
        e1.a_2 statusListenersBuilder = nx0.a(1, 0);
        statusListenersBuilder.e(handlerStatusListenerProvider);
        nx0 statusListeners = (nx0) (this.statusListenersProvider = statusListenersBuilder.g());
        // The status emitter combines the failure emitter, its own listener set and the callback
        // executor, so failure wiring must be complete before this step.
        px0 statusEmitter = rt.b(failureEmitterProvider, statusListeners, callbackExecutor);
        this.statusEmitterProvider = statusEmitter instanceof jx0 ? statusEmitter : new jx0<>(statusEmitter);

        // The load observer reads the load emitter and feeds the settings set through `hw.b`,
        // linking load events to the settings emitter.
        px0 loadObserver = an.b(loadEmitterProvider);
        this.loadObserverProvider = loadObserver instanceof jx0 ? loadObserver : new jx0<>(loadObserver);

        this.observerSettingsListenersProvider = hw.b(loadObserverProvider);

        e1.a_2 settingsListenersBuilder = nx0.a(0, 1);
        settingsListenersBuilder.f(observerSettingsListenersProvider);
        px0 settingsEmitter = nv.b(this.settingsListenersProvider = settingsListenersBuilder.g());
        this.settingsEmitterProvider = settingsEmitter instanceof jx0 ? settingsEmitter : new jx0<>(settingsEmitter);

        // Callback settings combine the callback emitter and the settings emitter; `x()` returns
        // this provider's value.
        px0 callbackSettings = oy.c(callbackEmitterProvider, settingsEmitterProvider);
        this.callbackSettingsProvider = callbackSettings instanceof jx0 ? callbackSettings : new jx0<>(callbackSettings);

        // The event session reads the event emitter together with owner data.
        px0 eventSession = new dt(eventEmitterProvider, ownerDataProvider, 2);
        this.eventSessionProvider = eventSession instanceof jx0 ? eventSession : new jx0<>(eventSession);

        this.sessionListenerProvider = new my(module, eventSessionProvider, 0);

        e1.a_2 sessionListenersBuilder = nx0.a(1, 0);
        sessionListenersBuilder.e(sessionListenerProvider);
        nx0 sessionListeners = (nx0) (this.sessionListenersProvider = sessionListenersBuilder.g());
        // The session emitter is built straight from the cast `nx0` set; `A()` returns its value.
        px0 sessionEmitter = new en(sessionListeners, 2);
        this.sessionEmitterProvider = sessionEmitter instanceof jx0 ? sessionEmitter : new jx0<>(sessionEmitter);

        px0 loaderTrackingListeners = new sp(configLoaderProvider, callbackExecutor, jsonProvider);
        this.loaderTrackingListenersProvider = loaderTrackingListeners instanceof jx0 ? loaderTrackingListeners : new jx0<>(loaderTrackingListeners);

        // 0 `e` calls and 2 `f` calls (`h2`, loader tracking set).
        e1.a_2 trackingListenersBuilder = nx0.a(0, 2);
        trackingListenersBuilder.f(appModule.h2);
        trackingListenersBuilder.f(loaderTrackingListenersProvider);
        this.trackingListenersProvider = trackingListenersBuilder.g();

        // The tracking emitter also takes `appModule.Q` and owner data besides the tracking set.
        px0 trackingEmitter = mp.b(appModule.Q, trackingListenersProvider, ownerDataProvider);
        this.trackingEmitterProvider = trackingEmitter instanceof jx0 ? trackingEmitter : new jx0<>(trackingEmitter);

        // Storage is the only consumer of `jsonCache`, so that cache is shared by every storage
        // value this component produces.
        px0 storage = nu.a(jsonCache, appModule.Q, appModule.j2.h, ownerDataProvider, appModule.j2.i0);
        this.storageProvider = storage instanceof jx0 ? storage : new jx0<>(storage);

        // The accessor combines the component-wide `cache` with the storage provider, and the
        // assembler below receives both of them.
        px0 storageAccessor = new sp(cache, appModule.Q, storageProvider);
        this.storageAccessorProvider = storageAccessor instanceof jx0 ? storageAccessor : new jx0<>(storageAccessor);

        this.moduleBackgroundListenerProvider = tm.c(module, appModule.j2.o);

        e1.a_2 backgroundListenersBuilder = nx0.a(1, 1);
        backgroundListenersBuilder.f(appModule.i2);
        backgroundListenersBuilder.e(moduleBackgroundListenerProvider);
        px0 backgroundEmitter = hw.a(this.backgroundListenersProvider = backgroundListenersBuilder.g());
        this.backgroundEmitterProvider = backgroundEmitter instanceof jx0 ? backgroundEmitter : new jx0<>(backgroundEmitter);

        // The assembler needs the lifecycle, event, callback, tracking, load and background
        // emitters, plus storage and the config loader, so it must stay near the end of the
        // constructor.
        px0 assembler = m30.a(lifecycleEmitterProvider, eventEmitterProvider, appModule.g2, callbackEmitterProvider, appModule.a2, appModule.j2.o, trackingEmitterProvider, configLoaderProvider, storageAccessorProvider, loadEmitterProvider, storageProvider, appModule.j2.I, backgroundEmitterProvider, appModule.j2.K, appModule.j2.L, appModule.j2.M, appModule.j2.n);
        this.assemblerProvider = assembler instanceof jx0 ? assembler : new jx0<>(assembler);

        // Built last because it reads nine provider fields filled above. `C()` passes the same ten
        // arguments in the same order, including `a2` from the app module.
        px0 adInstance = new bb0(lifecycleEmitterProvider, displayEmitterProvider, eventEmitterProvider, resultEmitterProvider, statusEmitterProvider, appModule.a2, extraEmitterProvider, callbackEmitterProvider, sessionEmitterProvider, completionEmitterProvider);
        this.adInstanceProvider = adInstance instanceof jx0 ? adInstance : new jx0<>(adInstance);
    }

    @Override
    public final za0 B() {
        // Returns whatever the ad instance provider yields, not a newly constructed `bb0`.
        return adInstanceProvider.get();
    }

    @Override
    public final pb0 C() {
        // Builds a new `pb0` on every call from the current emitter values, using the same
        // argument order as the `bb0` ad instance provider in the constructor.
        return new pb0(this.lifecycleEmitterProvider.get(), this.displayEmitterProvider.get(), this.eventEmitterProvider.get(), this.resultEmitterProvider.get(), this.statusEmitterProvider.get(), appModuleRef.a2.get(), this.extraEmitterProvider.get(), this.callbackEmitterProvider.get(), this.sessionEmitterProvider.get(), this.completionEmitterProvider.get());
    }

    @Override
    public final cv l() {
        return this.loadEmitterProvider.get();
    }

    @Override
    public final fv m() {
        return this.eventEmitterProvider.get();
    }

    @Override
    public final ou n() {
        return this.lifecycleEmitterProvider.get();
    }

    @Override
    public final av o() {
        return this.displayEmitterProvider.get();
    }

    @Override
    public final vx p() {
        return this.renderEmitterProvider.get();
    }

    @Override
    public final sb0 q() {
        // Builds a new `sb0` each call. Unlike `C()`, it omits the session emitter and moves the
        // status emitter to the end, after completion.
        return new sb0(this.lifecycleEmitterProvider.get(), this.displayEmitterProvider.get(), this.eventEmitterProvider.get(), this.resultEmitterProvider.get(), appModuleRef.a2.get(), this.callbackEmitterProvider.get(), this.extraEmitterProvider.get(), this.completionEmitterProvider.get(), this.statusEmitterProvider.get());
    }

    @Override
    public final ob0 r() {
        // Same arguments in the same order as `q()`, but builds an `ob0`.
        return new ob0(this.lifecycleEmitterProvider.get(), this.displayEmitterProvider.get(), this.eventEmitterProvider.get(), this.resultEmitterProvider.get(), appModuleRef.a2.get(), this.callbackEmitterProvider.get(), this.extraEmitterProvider.get(), this.completionEmitterProvider.get(), this.statusEmitterProvider.get());
    }

    @Override
    public final f30 w() {
        return this.assemblerProvider.get();
    }

    @Override
    public final py x() {
        return this.callbackSettingsProvider.get();
    }

    @Override
    public final qv y() {
        return this.callbackEmitterProvider.get();
    }

    @Override
    public final w20 z() {
        // Unlike the constructor, which reads the request through `ownerRequestProvider`, this
        // derives it from `owner` directly through `xp.b` on each call.
        rk0 request = xp.b(this.owner);
        hk0 ownerData = ms.c(this.owner);
        cv loadEmitter = this.loadEmitterProvider.get();
        iv resultEmitter = this.resultEmitterProvider.get();
        kj0 sharedState = appModuleRef.e.m;
        // `ms.c(owner)` is called again rather than reusing `ownerData`; each consumer (the state,
        // the report and the final `w20`) gets its own call.
        hk0 secondOwnerData = ms.c(this.owner);
        String ownerTag = ls.b(this.owner);
        h80 reporter = appModuleRef.Q0.get();
        mu ownerReport = new mu(secondOwnerData, ownerTag, reporter);
        aw sharedSource = this.sharedSourceProvider.get();
        as state = new as(request, ownerData, loadEmitter, resultEmitter, sharedState, ownerReport, sharedSource);
        Context context = appModuleRef.Q.get();
        ib_2 moduleBase = this.module;
        // Module content is cast and passed on with no null check; only `moduleHost` below is
        // checked.
        cl content = (cl) moduleBase.b;
        uy moduleHost = (uy) moduleBase.a;
        // Throws `NullPointerException` with this message if the module's host is null, before any
        // further object is built.
        Objects.requireNonNull(moduleHost, "Cannot return null from a non-@Nullable @Provides method");
        // The listener collection starts from a builder created with `D(2)`. It then receives one
        // `s` call with the monitor's set and one `q` call with a single wrapped listener.
        com.google.android.gms.internal.ads.n2_2 builder = zzdxg.D(2);
        // Asks the module for a listener set built from the current display monitor; a null set is
        // rejected on the next line.
        Set set = this.module.e(displayMonitorProvider.get());
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        builder.s(set);
        com.google.android.gms.internal.ads.z_2 viewHolder = viewHolderProvider.get();
        // This listener is paired with the executor `c_2.f`, not with the callback executor used
        // for every listener in the constructor.
        eq0 executor = com.google.android.gms.internal.ads.c_2.f;
        builder.q(new ux<>(viewHolder, executor));
        // `x()` fixes the collection, so the monitor listeners and the view holder listener are
        // the only members of `listenerGroup`.
        zzdxg listeners = builder.x();
        mx listenerGroup = new mx(listeners);
        vu statusEmitter = statusEmitterProvider.get();
        lv appListener = appModuleRef.g2.get();
        os eventState = eventStateProvider.get();
        hk0 thirdOwnerData = ms.c(this.owner);
        com.google.android.gms.internal.ads.y1_2 appSettings = appModuleRef.j2.m0.get();
        // A new `w20` is built on every call. Only the emitters, the event state and the view
        // holder come from the constructor's providers; the rest is read from `owner`, `module`
        // and the app module here.
        return new w20(state, context, content, moduleHost, listenerGroup, statusEmitter, appListener, eventState, thirdOwnerData, appSettings);
    }

    @Override
    public final zx A() {
        // Returns the value of the session emitter provider built from the single-entry session
        // set.
        return this.sessionEmitterProvider.get();
    }
}
