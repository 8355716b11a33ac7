package fsd.routing;

import com.ironsource.aura.fsd.state_machine.event.Event;

import fsd.FsdController;
import hg.e_2;
import logging.Logger2;
import state.State;

final public class FallbackOnStartFailure implements Runnable {
    public static final FallbackOnStartFailure instance = new FallbackOnStartFailure();

    @Override
    public final void run() {
        Logger2.log("onPostDelayed");
        Logger2.log(e_2.l("Fsd currentState = ", FsdController.INSTANCE.currentState().name));
        if (e_2.a(FsdController.INSTANCE.currentState(), State.StartingExperience.INSTANCE)) {
            FsdController.INSTANCE.dispatchEvent(new Event.StartExperienceFailEvent("failed to start fsd activity, didn't find available strategy"));
        }
    }
}
