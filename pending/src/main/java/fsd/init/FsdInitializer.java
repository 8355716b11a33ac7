package fsd.init;

import analytics2.Analytics2;

import analytics2.FsdListener;

import android.content.Context;

import app.startup.StartupTask;

import builders.StringBuilders;

import collect.Lists;

import com.ironsource.aura.fsd.state_machine.FSDStateMachine;
import com.ironsource.aura.fsd.state_machine.event.Event;

import container.Koin;

import coroutines.AppScope;

import di.KoinComponent;

import di.KoinScopeComponent;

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

import experience.ExperienceConfig;

import fsd.FsdController;

import fsd.config.FsdConfigProvider;

import fsd.routing.FsdRouter;

import fsd.topics.ExperienceTopicProvider;

import fsd.topics.OptInTopicProvider;

import java.util.Set;

import kotlin.collections.EmptySet;

import listeners.OnFsdStateChangeListener;

import logging.Logger2;

import app.optin.FsdPreferences;

import runtime.Intrinsics;

import runtime.Reflection;

import state.State;

import topics.TopicController;

import transitions.Transition;

public final class FsdInitializer implements StartupTask, KoinComponent {
   @Override
   public void run() {
      FsdController controller = FsdController.INSTANCE;
      boolean isScopeComponent = (Object) this instanceof KoinScopeComponent;
      AppScope scope = (AppScope) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null);
      Context context = (Context) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
      FsdConfigProvider fsdConfigProvider = (FsdConfigProvider) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(FsdConfigProvider.class), null, null);
      Analytics2 fsdReporterListener = (Analytics2) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(Analytics2.class), null, null);
      FsdRouter openActivityStrategy = (FsdRouter) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(FsdRouter.class), null, null);
      FsdPreferences fsdPreferences = (FsdPreferences) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(FsdPreferences.class), null, null);
      TopicController subscriptionManager = (TopicController) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(TopicController.class), null, null);
      ExperienceTopicProvider fcmExperienceTopicProvider = (ExperienceTopicProvider) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(ExperienceTopicProvider.class), null, null);
      OptInTopicProvider fcmOptInTopicProvider = (OptInTopicProvider) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(OptInTopicProvider.class), null, null);
      FsdListener fsdListener = (FsdListener) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(FsdListener.class), null, null);
      OnFsdStateChangeListener onFsdStateChangeListener = (OnFsdStateChangeListener) (isScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().scopeRegistry.rootScope)
            .get(Reflection.getOrCreateKotlinClass(OnFsdStateChangeListener.class), null, null);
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
      if (FsdController.stateMachine != null) {
         Object[] args = new Object[0];
         Logger2.tree.warn("already initialized", args);
      } else {
         Context applicationContext = context.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
         FsdController.context = applicationContext;
         FsdController.scope = scope;
         FsdController.configProvider = fsdConfigProvider;
         FsdController.reporterListener = fsdReporterListener;
         FsdController.preferences = fsdPreferences;
         FsdController.subscriptionManager = subscriptionManager;
         FsdController.fsdListener = fsdListener;
         FsdController.onFsdStateChangeListener = onFsdStateChangeListener;
         androidx.navigation.fragment.b_2 transitionBuilder = new androidx.navigation.fragment.b_2();
         Context appContext = context.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
         FsdPreferences controllerPreferences = controller.getPreferences();

         // states of the FSD flow
         State.Disabled disabled = new State.Disabled();
         State scheduling = new State.Scheduling();
         State.WaitingForScreenOff waitingForScreenOff = new State.WaitingForScreenOff();
         State.CheckingEligibility checkingEligibility = new State.CheckingEligibility();
         State.FetchingExperience fetchingExperience = new State.FetchingExperience();
         State.FetchingData fetchingData = new State.FetchingData();
         State.Ready ready = new State.Ready();
         State.StartingExperience startingExperience = State.StartingExperience.INSTANCE;
         State.StartedExperience startedExperience = new State.StartedExperience();
         State.ShownExperience shownExperience = new State.ShownExperience();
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
         Set states = Lists.setOf(stateArray);

         // transitions between the states
         Transition enableTransition = transitionBuilder.T(disabled, scheduling, Event.g_2.class, new PassThroughHandler());
         Transition disableTransition = transitionBuilder.T(scheduling, disabled, Event.f_2.class, new PassThroughHandler());
         com.ironsource.aura.fsd.state_machine.event.handlers.b_2 screenOffHandler =
               new com.ironsource.aura.fsd.state_machine.event.handlers.b_2(appContext, scope, openActivityStrategy);
         Transition schedulingPollTransition = transitionBuilder.T(scheduling, waitingForScreenOff, Event.FcmPollEvent.class,
               new FcmPollHandler(appContext, screenOffHandler));
         Transition startingPollTransition = transitionBuilder.T(startingExperience, waitingForScreenOff, Event.FcmPollEvent.class,
               new FcmPollHandler(appContext, screenOffHandler));
         Transition screenOffTransition = transitionBuilder.T(waitingForScreenOff, checkingEligibility, Event.j_2.class, screenOffHandler);
         Transition startedPollTransition = transitionBuilder.T(startedExperience, checkingEligibility, Event.FcmPollEvent.class,
               new com.ironsource.aura.fsd.state_machine.event.handlers.a_2(appContext, scope, openActivityStrategy));
         Transition eligibleTransition = transitionBuilder.T(checkingEligibility, fetchingExperience, Event.a_2.class, new EligibleHandler(appContext));
         Transition notEligibleTransition = transitionBuilder.T(checkingEligibility, scheduling, Event.i_2.class, new NotEligibleHandler(appContext));
         Transition experienceRetrievedTransition = transitionBuilder.T(fetchingExperience, fetchingData, Event.c_2.class,
               new ExperienceRetrievedHandler(appContext));
         Transition experienceFailTransition = transitionBuilder.T(fetchingExperience, scheduling, Event.e_2.class, new ExperienceFetchFailHandler());
         OpenExperienceHandler openExperienceHandler = new OpenExperienceHandler(appContext, openActivityStrategy);
         Transition dataFetchedTransition = transitionBuilder.T(fetchingData, ready, Event.b_2.class,
               new DataFetchedHandler(appContext, openExperienceHandler));
         Transition dataFailTransition = transitionBuilder.T(fetchingData, scheduling, Event.e_2.class, new DataFetchFailHandler(appContext));
         Transition showExperienceTransition = transitionBuilder.T(ready, startingExperience, Event.m_2.class,
               new ShowExperienceHandler(appContext, openActivityStrategy));
         Transition readyScreenOffTransition = transitionBuilder.T(ready, startingExperience, Event.j_2.class, openExperienceHandler);
         ExperienceShownHandler experienceShownHandler = new ExperienceShownHandler(controllerPreferences, new ExperienceConfig(fsdConfigProvider));
         Transition screenStartedTransition = transitionBuilder.T(startingExperience, startedExperience, Event.l_2.class,
               new ScreenStartedHandler(experienceShownHandler));
         Transition startFailTransition = transitionBuilder.T(startingExperience, scheduling, Event.n_2.class,
               new StartExperienceFailHandler(appContext));
         Transition experienceShownTransition = transitionBuilder.T(startedExperience, shownExperience, Event.k_2.class, experienceShownHandler);
         Set transitions = Lists.setOf(new Transition[]{enableTransition, disableTransition, schedulingPollTransition, startingPollTransition,
               screenOffTransition, startedPollTransition, eligibleTransition, notEligibleTransition, experienceRetrievedTransition,
               experienceFailTransition, dataFetchedTransition, dataFailTransition, showExperienceTransition, readyScreenOffTransition,
               transitionBuilder.T(shownExperience, scheduling, Event.d_2.class, new PassThroughHandler()), screenStartedTransition,
               startFailTransition, experienceShownTransition,
               transitionBuilder.T(shownExperience, waitingForScreenOff, Event.FcmPollEvent.class, new FcmPollHandler(appContext, screenOffHandler))});
         State initialState = !fsdConfigProvider.getConfig().getFsdEnabled() ? disabled : scheduling;
         FsdController.stateMachine = new FSDStateMachine(initialState, EmptySet.INSTANCE, states, transitions, scope, fsdReporterListener,
               fsdPreferences, onFsdStateChangeListener);
         Logger2.debug("initialized fsd sdk");
         Logger2.debug("fsd enabled = " + fsdConfigProvider.getConfig().getFsdEnabled() + ", isFsdOptInConfirmed = "
               + controller.getPreferences().isFsdOptInConfirmed());
         if (controller.isEnabled()) {
            // count process restarts and report the state the previous process was in
            int restartCount = fsdPreferences.getRestartCount() + 1;
            fsdPreferences.setRestartCount(restartCount);
            String lastState = fsdPreferences.getLastState();
            if (!Intrinsics.areEqual(lastState, "Scheduling") && lastState.length() > 0) {
               StringBuilder builder = StringBuilders.create(lastState, " -> ");
               FSDStateMachine stateMachine = FsdController.stateMachine;
               if (stateMachine == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("stateMachine");
                  throw null;
               }
               Analytics2.Defaults.report(fsdReporterListener, "process restarted", builder.append(stateMachine.h.a).toString(),
                     "process restarted", null, restartCount, 8, null);
               fsdPreferences.setLastState("");
            }
            if (controller.isOptInConfirmed()) {
               Context receiverContext = context.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(receiverContext, "context.applicationContext");
               controller.registerScreenReceiver(receiverContext);
               Logger2.debug("Registering to screen on/off receiver");
            } else if (controller.getPreferences().isOptInDenied()) {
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

   public FsdInitializer() {
   }

   @Override
   public Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
