/*
 * Turns opt-in, enable and disable callbacks and screen on/off broadcasts into state-machine
 * events. At the same time it keeps the stored opt-in flags, FCM topic subscriptions and
 * screen-receiver registration consistent with one another. Every collaborator is a static field
 * that must be set before use. isInitialized checks only stateMachine, and the four state-changing
 * callbacks throw IllegalArgumentException while it is null. The receiver is registered on the
 * application context when fsd is enabled and the user has not denied opt-in, and unregistered on
 * denial or disable.
 */
package fsd;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.pairs.PairMerger;

import com.ironsource.aura.fsd.state_machine.FSDStateMachine;
import com.ironsource.aura.fsd.state_machine.event.Event;

import topics.TopicController;

import fsd.config.FsdConfigProvider;

import logging.Logger2;

import app.optin.FsdPreferences;

import analytics2.Analytics2;
import analytics2.FsdListener;

import kotlinx.coroutines.CoroutineScope;

import state.State;

/**
 * Receives/translates calls into state-machine events.
 *
 * It also listens to screen on/off broadcasts and sends the matching events to the state-machine.
 */
@SuppressLint("StaticFieldLeak")
public final class FsdController implements FsdCallbacks {

    /**
     * This is the single shared instance. screenReceiver and the callbacks route through it, so
     * all state lives in the static fields.
     */
    public static final FsdController INSTANCE = new FsdController();

    /**
     * receives screen events (on/off) and sends them to the state-machine
     */
    public static final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action is logged as null and ignored; actions other than screen on
            // and screen off are ignored too.
            Logger2.log("action = " + (intent != null ? intent.getAction() : null));
            String action = intent != null ? intent.getAction() : null;
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                INSTANCE.dispatchEvent(Event.ScreenOnEvent.INSTANCE);

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                INSTANCE.dispatchEvent(Event.ScreenOffEvent.INSTANCE);
            }
        }
    };

    //------------------------------------Singular components-----------------------------------//
    public static Context context;
    /**
     * Supplies the fsdEnabled flag that isEnabled reads.
     */
    public static FsdConfigProvider config;
    /**
     * Also serves as the initialization marker, since isInitialized is true only once this field
     * is non-null.
     */
    public static FSDStateMachine stateMachine;
    public static FsdPreferences preferences;
    public static Analytics2 reporterListener;
    public static CoroutineScope appScope;
    public static TopicController fcmTopicSubscriptionManager;
    public static Analytics2 fsdReporter;
    public static FsdListener fsdListener;
    public static PairMerger fsdEventSource;

    /**
     * Dispatches an event to the state-machine
     *
     * @param event the event
     */
    public void dispatchEvent(Event event) {
        // Throws NullPointerException if called before stateMachine is set.
        stateMachine.fire(event);
    }

    @Override
    public boolean isOptedIn() {
        return getPreferences().isFsdOptInConfirmed();
    }

    /**
     * Stores the denied opt-in, updates the fcm topic subscriptions
     * and stops listening to screen events.
     */
    @Override
    public void onOptInDenied() {
        Logger2.log("onFsdOptInDenied");

        if (!FsdController.INSTANCE.isInitialized()) {
            throw new IllegalArgumentException("why not initialized???");
        }

        // if it is already denied just skip
        if (getPreferences().isUserDeniedFsdOptIn()) {
            Logger2.tree.warn("denied fsd opt in even though it was already denied");
            return;
        }

        // Both flags are written, so after this call confirmed and denied are never true at the
        // same time.
        getPreferences().setFsdOptInConfirmed(false);
        getPreferences().setUserDeniedFsdOptIn(true);

        fcmTopicSubscriptionManager.unsubscribeExperienceTopic();
        fcmTopicSubscriptionManager.unsubscribeOptInTopic();

        Context applicationContext = context.getApplicationContext();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. For example, onDisabled followed by onOptInDenied reaches this line with
            // the receiver already removed, and the exception is only logged.
            applicationContext.getApplicationContext().unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException ex) {
            Logger2.logError(ex);
        }
    }


    @Override
    public boolean isEnabled() {
        // Reads config.getConfig() on every call instead of caching the flag.
        return config.getConfig().getFsdEnabled();
    }

    /**
     * Stores the confirmed opt-in and, when fsd is enabled, updates the fcm topic subscriptions,
     * starts listening to screen events and notifies the state machine.
     */
    @Override
    public void onOptInConfirmed() {
        Logger2.log("onFsdOptInFlowConfirmed");

        if (!FsdController.INSTANCE.isInitialized()) {
            throw new IllegalArgumentException("why not initialized???");
        }

        getPreferences().setFsdOptInConfirmed(true);
        getPreferences().setUserDeniedFsdOptIn(false);

        // While fsd is disabled only the preference flags change. Topics, the receiver and the
        // state machine are updated when onEnabled later finds isOptedIn true.
        if (isEnabled()) {
            fcmTopicSubscriptionManager.unsubscribeOptInTopic();
            fcmTopicSubscriptionManager.updateExperienceTopic();
            registerScreenReceiver(context.getApplicationContext());
            FsdController.INSTANCE.dispatchEvent(new Event.FsdOptInConfirmedEvent());
        }
    }

    /**
     * notify the state machine that fsd is disabled
     */
    @Override
    public void onDisabled() {
        Logger2.log("onFsdDisabled");

        if (!FsdController.INSTANCE.isInitialized()) {
            throw new IllegalArgumentException("why not initialized???");
        }

        // The disable event is dispatched before the topics and the receiver are torn down.
        FsdController.INSTANCE.dispatchEvent(new Event.FsdDisabledEvent());

        fcmTopicSubscriptionManager.unsubscribeExperienceTopic();
        fcmTopicSubscriptionManager.unsubscribeOptInTopic();

        Context applicationContext = context.getApplicationContext();
        try {
            applicationContext.getApplicationContext().unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException ex) {
            Logger2.logError(ex);
        }
    }

    /**
     * notify the state machine that fsd is enabled
     */
    @Override
    public void onEnabled() {
        Logger2.log("onFsdEnabled");

        if (!FsdController.INSTANCE.isInitialized()) {
            throw new IllegalArgumentException("why not initialized???");
        }

        FsdController.INSTANCE.dispatchEvent(new Event.FsdEnabledEvent());

        // There are three cases. Opted in: register the receiver and switch to the experience
        // topic. Neither opted in nor denied: register the receiver and subscribe to the opt-in
        // topic. Denied: only the enable event is sent.
        if (isOptedIn()) {
            registerScreenReceiver(context.getApplicationContext());
            fcmTopicSubscriptionManager.unsubscribeOptInTopic();
            fcmTopicSubscriptionManager.updateExperienceTopic();
        } else if (!getPreferences().isUserDeniedFsdOptIn()) {
            registerScreenReceiver(context.getApplicationContext());
            fcmTopicSubscriptionManager.updateOptInTopic();
        }
    }

    public State getState() {
        // Reads the machine's currentState directly, so this throws NullPointerException before
        // initialization.
        return stateMachine.currentState;
    }

    public FsdPreferences getPreferences() {
        return preferences;
    }

    public Analytics2 getReporterListener() {
        return reporterListener;
    }

    public boolean isInitialized() {
        return stateMachine != null;
    }

    /**
     * Listens for both ACTION_SCREEN_ON and ACTION_SCREEN_OFF on the application context, the same
     * context the unregister calls use.
     */
    public final void registerScreenReceiver(Context context) {
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(screenReceiver, screenStateFilter);
    }
}
