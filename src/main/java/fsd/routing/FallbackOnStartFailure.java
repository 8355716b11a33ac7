/*
 * Runnable posted by DefaultFsdRouter when no strategy could open an activity. It logs the
 * controller's current state and dispatches a start-failure event only if the controller is still
 * in StartingExperience; otherwise it does nothing.
 */
package fsd.routing;

import com.ironsource.aura.fsd.state_machine.event.Event;

import fsd.FsdController;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import state.State;

final public class FallbackOnStartFailure implements Runnable {
    public static final FallbackOnStartFailure instance = new FallbackOnStartFailure();

    @Override
    public final void run() {
        Logger2.log("onPostDelayed");
        Logger2.log(Intrinsics.stringPlus("Fsd currentState = ", FsdController.INSTANCE.getState().getName()));
        if (Intrinsics.areEqual(FsdController.INSTANCE.getState(), State.StartingExperience.INSTANCE)) {
            FsdController.INSTANCE.dispatchEvent(new Event.StartExperienceFailEvent("failed to start fsd activity, didn't find available strategy"));
        }
    }
}
