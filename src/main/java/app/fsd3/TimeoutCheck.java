/*
 * Runs after the delay posted by the alert-window strategy and logs the controller's current
 * state. It dispatches a start-failure event only if the controller is still in the
 * starting-experience state.
 */
package app.fsd3;

import com.ironsource.aura.fsd.state_machine.event.Event;

import fsd.FsdController;
import state.State;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class TimeoutCheck implements Runnable {
    /**
     * One shared stateless instance is posted on every open.
     */
    public static final TimeoutCheck INSTANCE = new TimeoutCheck();

    @Override // java.lang.Runnable
    public final void run() {
        String message;
        Logger2.debug("onPostDelayed");
        FsdController controller = FsdController.INSTANCE;
        State state = controller.getState();
        message = Intrinsics.stringPlus("Fsd currentState = ", state.getName());
        Logger2.debug(message);
        // In any other state, the controller is left untouched.
        if (Intrinsics.areEqual(controller.getState(), State.StartingExperience.INSTANCE)) {
            controller.dispatchEvent(new Event.StartExperienceFailEvent("failed to start activity with SYSTEM_ALERT_WINDOW permission, timeout"));
        }
    }
}
