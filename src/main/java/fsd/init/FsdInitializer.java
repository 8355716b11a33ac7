/*
 * Wires up the FSD flow at app startup. run resolves its dependencies from Koin, checks them for
 * null, and copies them into the static fields of FsdController, which later code shares as global
 * state. It then builds a ten-state machine with its event-driven transitions and handlers,
 * starting in Disabled or Scheduling according to the config. When the controller reports itself
 * enabled, it also counts process restarts, reports the state the previous process left behind,
 * and registers the screen on/off receiver unless the user denied opt-in. Any later run only logs
 * a warning.
 */
package fsd.init;

import analytics2.Analytics2;

import analytics2.FsdListener;

import android.content.Context;

import app.startup.StartupTask;


import kotlin.collections.SetsKt;

import com.ironsource.aura.fsd.state_machine.FSDStateMachine;
import com.ironsource.aura.fsd.state_machine.event.Event;

import org.koin.core.Koin;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import eventhandlers.DataFetchFailHandler;
import eventhandlers.DataFetchedHandler;
import eventhandlers.EligibleHandler;
import eventhandlers.ExperienceFetchFailHandler;
import eventhandlers.ExperienceRetrievedHandler;
import eventhandlers.ExperienceShownHandler;
import eventhandlers.FcmPollHandler;
import eventhandlers.NotEligibleHandler;
import eventhandlers.OpenExperienceHandler;
import eventhandlers.PassThroughHandler;
import eventhandlers.ScreenStartedHandler;
import eventhandlers.ShowExperienceHandler;
import eventhandlers.StartExperienceFailHandler;

import com.ironsource.aura.fsd.state_machine.event.handlers.PollEventOnStartedExperienceEventHandler;
import com.ironsource.aura.fsd.state_machine.event.handlers.ScreenOffOnWaitingEventHandler;

import experience.ExperienceConfig;

import fsd.FsdController;

import fsd.config.FsdConfigProvider;

import fsd.routing.FsdRouter;

import fsd.topics.ExperienceTopicProvider;

import fsd.topics.OptInTopicProvider;

import java.util.Set;

import java.util.Collections;

import app.pairs.PairMerger;

import logging.Logger2;

import app.optin.FsdPreferences;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import state.State;

import topics.TopicController;

import transitions.Transition;

/**
 * Implements KoinComponent so getKoin gives access to the global container; the class has no
 * fields, so each run resolves its dependencies again.
 */
public final class FsdInitializer implements StartupTask, KoinComponent {
   @Override
   public void run() {
      // FsdController is a singleton; its static fields are assigned below, and its instance
      // methods are called later in run.
      FsdController controller = FsdController.INSTANCE;
      // Decides the Koin scope for every lookup below: this object's own scope if it is a
      // KoinScopeComponent, otherwise the root scope of the global Koin instance.
      boolean isScopeComponent = (Object) this instanceof KoinScopeComponent;
      // Each lookup asks Koin for the definition of the given type with no qualifier and no
      // parameters; Koin throws if none is registered, so a missing definition stops run before
      // FsdController is touched.
      CoroutineScope scope = (CoroutineScope) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null);
      Context context = (Context) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
      FsdConfigProvider fsdConfigProvider = (FsdConfigProvider) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(FsdConfigProvider.class), null, null);
      Analytics2 fsdReporterListener = (Analytics2) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(Analytics2.class), null, null);
      FsdRouter openActivityStrategy = (FsdRouter) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(FsdRouter.class), null, null);
      FsdPreferences fsdPreferences = (FsdPreferences) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(FsdPreferences.class), null, null);
      TopicController subscriptionManager = (TopicController) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(TopicController.class), null, null);
      ExperienceTopicProvider fcmExperienceTopicProvider = (ExperienceTopicProvider) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(ExperienceTopicProvider.class), null, null);
      OptInTopicProvider fcmOptInTopicProvider = (OptInTopicProvider) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(OptInTopicProvider.class), null, null);
      FsdListener fsdListener = (FsdListener) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(FsdListener.class), null, null);
      PairMerger onFsdStateChangeListener = (PairMerger) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(PairMerger.class), null, null);
      // Fails fast if any resolved dependency is null, still before any controller field is
      // written, so a partial setup is never stored.
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
      Intrinsics.checkNotNullParameter(fsdReporterListener, "fsdReporterListener");
      Intrinsics.checkNotNullParameter(openActivityStrategy, "openActivityStrategy");
      Intrinsics.checkNotNullParameter(fsdPreferences, "fsdPreferences");
      Intrinsics.checkNotNullParameter(subscriptionManager, "subscriptionManager");
      Intrinsics.checkNotNullParameter(fcmExperienceTopicProvider, "fcmExperienceTopicProvider");
      Intrinsics.checkNotNullParameter(fcmOptInTopicProvider, "fcmOptInTopicProvider");
      Intrinsics.checkNotNullParameter(fsdListener, "fsdListener");
      Intrinsics.checkNotNullParameter(onFsdStateChangeListener, "onFsdStateChangeListener");
      Logger2.debug("init FSD");
      // Guards against double initialization: once stateMachine is set, later runs only log a
      // warning and leave every controller field and the existing machine as they are.
      if (FsdController.stateMachine != null) {
         Object[] args = new Object[0];
         Logger2.tree.warn("already initialized", args);
      } else {
         // Only the application context is kept, so the long-lived controller never holds an
         // Activity or other short-lived Context.
         Context applicationContext = context.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
         // All shared fields are assigned before the controller's own methods are first called at
         // getPreferences below.
         FsdController.context = applicationContext;
         FsdController.appScope = scope;
         FsdController.config = fsdConfigProvider;
         FsdController.reporterListener = fsdReporterListener;
         FsdController.preferences = fsdPreferences;
         FsdController.fcmTopicSubscriptionManager = subscriptionManager;
         FsdController.fsdListener = fsdListener;
         FsdController.fsdEventSource = onFsdStateChangeListener;
         Context appContext = context.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
         // Taken from the controller rather than the local fsdPreferences; it is handed to
         // ExperienceShownHandler.
         FsdPreferences controllerPreferences = controller.getPreferences();

         // states of the FSD flow
         State.Disabled disabled = new State.Disabled();
         State scheduling = new State.Scheduling();
         State.WaitingForScreenOff waitingForScreenOff = new State.WaitingForScreenOff();
         State.CheckingEligibility checkingEligibility = new State.CheckingEligibility();
         State.FetchingExperience fetchingExperience = new State.FetchingExperience();
         State.FetchingData fetchingData = new State.FetchingData();
         State.Ready ready = new State.Ready();
         // StartingExperience is a shared singleton instance, unlike the other nine states, which
         // are created here.
         State.StartingExperience startingExperience = State.StartingExperience.INSTANCE;
         State.StartedExperience startedExperience = new State.StartedExperience();
         State.ShownExperience shownExperience = new State.ShownExperience();
         // Size 10 matches the ten states; adding a state means changing both the size and the
         // indices, or an unfilled slot puts null into the set.
         State[] stateArray = new State[10];
         stateArray[0] = disabled;
         stateArray[1] = scheduling;
         stateArray[2] = waitingForScreenOff;
         stateArray[3] = checkingEligibility;
         stateArray[4] = fetchingExperience;
         stateArray[5] = fetchingData;
         stateArray[6] = ready;
         stateArray[7] = startingExperience;
         stateArray[8] = startedExperience;
         stateArray[9] = shownExperience;
         Set states = SetsKt.setOf(stateArray);

         // transitions between the states
         Transition enableTransition = Transition.of(disabled, scheduling, Event.FsdEnabledEvent.class, new PassThroughHandler());
         Transition disableTransition = Transition.of(scheduling, disabled, Event.FsdDisabledEvent.class, new PassThroughHandler());
         // One screen-off handler instance is shared: it handles the WaitingForScreenOff
         // screen-off transition and is also passed into every FcmPollHandler built here.
         ScreenOffOnWaitingEventHandler screenOffHandler =
               new ScreenOffOnWaitingEventHandler(appContext, scope, openActivityStrategy);
         // A poll event leads to WaitingForScreenOff from Scheduling, StartingExperience and
         // ShownExperience, each with its own FcmPollHandler, while from StartedExperience it goes
         // straight to CheckingEligibility.
         Transition schedulingPollTransition = Transition.of(scheduling, waitingForScreenOff, Event.FcmPollEvent.class,
               new FcmPollHandler(appContext, screenOffHandler));
         Transition startingPollTransition = Transition.of(startingExperience, waitingForScreenOff, Event.FcmPollEvent.class,
               new FcmPollHandler(appContext, screenOffHandler));
         Transition screenOffTransition = Transition.of(waitingForScreenOff, checkingEligibility, Event.ScreenOffEvent.class, screenOffHandler);
         Transition startedPollTransition = Transition.of(startedExperience, checkingEligibility, Event.FcmPollEvent.class,
               new PollEventOnStartedExperienceEventHandler(appContext, scope, openActivityStrategy));
         // Eligibility picks the branch: eligible continues to FetchingExperience, not eligible
         // returns to Scheduling.
         Transition eligibleTransition = Transition.of(checkingEligibility, fetchingExperience, Event.EligibleEvent.class, new EligibleHandler(appContext));
         Transition notEligibleTransition = Transition.of(checkingEligibility, scheduling, Event.NotEligibleEvent.class, new NotEligibleHandler(appContext));
         Transition experienceRetrievedTransition = Transition.of(fetchingExperience, fetchingData, Event.FSDExperienceRetrievedEvent.class,
               new ExperienceRetrievedHandler(appContext));
         // FailEvent appears in two transitions, from FetchingExperience here and from
         // FetchingData below, each with its own handler; both lead back to Scheduling.
         Transition experienceFailTransition = Transition.of(fetchingExperience, scheduling, Event.FailEvent.class, new ExperienceFetchFailHandler());
         // Shared: it runs directly when the screen turns off in Ready and is also wrapped by
         // DataFetchedHandler.
         OpenExperienceHandler openExperienceHandler = new OpenExperienceHandler(appContext, openActivityStrategy);
         Transition dataFetchedTransition = Transition.of(fetchingData, ready, Event.FSDDataFetchSuccessEvent.class,
               new DataFetchedHandler(appContext, openExperienceHandler));
         Transition dataFailTransition = Transition.of(fetchingData, scheduling, Event.FailEvent.class, new DataFetchFailHandler(appContext));
         // Ready reaches StartingExperience either on an explicit ShowExperienceEvent or when the
         // screen turns off.
         Transition showExperienceTransition = Transition.of(ready, startingExperience, Event.ShowExperienceEvent.class,
               new ShowExperienceHandler(appContext, openActivityStrategy));
         Transition readyScreenOffTransition = Transition.of(ready, startingExperience, Event.ScreenOffEvent.class, openExperienceHandler);
         // Shared as well: it handles ScreenOnEvent from StartedExperience directly and is wrapped
         // by ScreenStartedHandler; its ExperienceConfig reads from the same config provider.
         ExperienceShownHandler experienceShownHandler = new ExperienceShownHandler(controllerPreferences, new ExperienceConfig(fsdConfigProvider));
         Transition screenStartedTransition = Transition.of(startingExperience, startedExperience, Event.ScreenStartedEvent.class,
               new ScreenStartedHandler(experienceShownHandler));
         // A failed start returns to Scheduling, the same fallback as the fetch failures.
         Transition startFailTransition = Transition.of(startingExperience, scheduling, Event.StartExperienceFailEvent.class,
               new StartExperienceFailHandler(appContext));
         Transition experienceShownTransition = Transition.of(startedExperience, shownExperience, Event.ScreenOnEvent.class, experienceShownHandler);
         // Two transitions are built inline here: leaving the screen in ShownExperience returns to
         // Scheduling, and a poll there moves to WaitingForScreenOff. Nineteen Transition.of
         // results are passed in all.
         Set transitions = SetsKt.setOf(new Transition[]{enableTransition, disableTransition, schedulingPollTransition, startingPollTransition,
               screenOffTransition, startedPollTransition, eligibleTransition, notEligibleTransition, experienceRetrievedTransition,
               experienceFailTransition, dataFetchedTransition, dataFailTransition, showExperienceTransition, readyScreenOffTransition,
               Transition.of(shownExperience, scheduling, Event.FSDScreenLeaveEvent.class, new PassThroughHandler()), screenStartedTransition,
               startFailTransition, experienceShownTransition,
               Transition.of(shownExperience, waitingForScreenOff, Event.FcmPollEvent.class, new FcmPollHandler(appContext, screenOffHandler))});
         // Starts in Scheduling when the config enables FSD and in Disabled otherwise; for example
         // getFsdEnabled() returning false gives Disabled, which waits for FsdEnabledEvent to move
         // on.
         State initialState = !fsdConfigProvider.getConfig().getFsdEnabled() ? disabled : scheduling;
         // Assigning stateMachine is what sends any later run into the already-initialized branch
         // above.
         FsdController.stateMachine = new FSDStateMachine(initialState, Collections.emptySet(), states, transitions, scope, fsdReporterListener,
               fsdPreferences, onFsdStateChangeListener);
         Logger2.debug("initialized fsd sdk");
         Logger2.debug("fsd enabled = " + fsdConfigProvider.getConfig().getFsdEnabled() + ", isFsdOptInConfirmed = "
               + controller.getPreferences().isFsdOptInConfirmed());
         // Everything below runs only when the controller reports itself enabled; otherwise run
         // ends with the machine built, no restart counted and no receiver registered.
         if (controller.isEnabled()) {
            // count process restarts and report the state the previous process was in
            int restartCount = fsdPreferences.getRestartCount() + 1;
            fsdPreferences.setRestartCount(restartCount);
            String lastState = fsdPreferences.getLastState();
            // Reports only when the saved state is non-empty and not Scheduling. For example a
            // saved "FetchingData" yields the label "FetchingData -> " followed by the new
            // machine's current state name; clearing the saved state to "" afterwards keeps the
            // same previous state from being reported twice.
            if (!Intrinsics.areEqual(lastState, "Scheduling") && lastState.length() > 0) {
               StringBuilder builder = new StringBuilder(lastState).append(" -> ");
               FSDStateMachine stateMachine = FsdController.stateMachine;
               // stateMachine was assigned just above; this check throws Kotlin's
               // uninitialized-property exception if it were ever null.
               if (stateMachine == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("stateMachine");
                  throw null;
               }
               // Sends a "process restarted" event carrying the transition label built above and
               // the new restart count.
               Analytics2.AnalyticsEvents.sendEvent(fsdReporterListener, "process restarted", builder.append(stateMachine.currentState.getName()).toString(),
                     "process restarted", null, restartCount, 8, null);
               fsdPreferences.setLastState("");
            }
            // Opted-in users and users who have neither opted in nor denied both get the screen
            // on/off receiver; only a denied opt-in skips registration.
            if (controller.isOptedIn()) {
               Context receiverContext = context.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(receiverContext, "context.applicationContext");
               controller.registerScreenReceiver(receiverContext);
               Logger2.debug("Registering to screen on/off receiver");
            } else if (controller.getPreferences().isUserDeniedFsdOptIn()) {
               Logger2.debug("user denied fsd opt in, we are not subscribed to any fcm channel");
            } else {
               Context receiverContext = context.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(receiverContext, "context.applicationContext");
               controller.registerScreenReceiver(receiverContext);
               Logger2.debug("Registering to screen on/off receiver");
            }
         }
      }
   }

   /**
    * Takes no arguments; every dependency is resolved from Koin inside run.
    */
   public FsdInitializer() {
   }

   @Override
   public Koin getKoin() {
      // Delegates to KoinComponent's default, which returns the global Koin instance whose root
      // scope serves the lookups in run.
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
