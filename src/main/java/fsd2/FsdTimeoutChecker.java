/*
 * Runs on the main thread about one second after BackgroundActivityStrategy starts its activity,
 * and logs the controller's current state. If the controller is still in StartingExperience, it
 * dispatches a StartExperienceFailEvent carrying a timeout message; in any other state it does
 * nothing.
 */
package fsd2;

import com.ironsource.aura.fsd.state_machine.event.Event;

import fsd.FsdController;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import state.State;

public final class FsdTimeoutChecker implements Runnable {
    public static final FsdTimeoutChecker INSTANCE = new FsdTimeoutChecker();

    @Override
    public final void run() {
        Logger2.log("onPostDelayed");
        FsdController controller = FsdController.INSTANCE;
        Logger2.log("Fsd currentState = " + controller.getState().getName());

        if (Intrinsics.areEqual(controller.getState(), State.StartingExperience.INSTANCE)) {
            controller.dispatchEvent(new Event.StartExperienceFailEvent("failed to start activity with START_ACTIVITIES_FROM_BACKGROUND permission, timeout"));
        }
    }
}
