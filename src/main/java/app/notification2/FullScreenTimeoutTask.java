/*
 * Runs after a delay to check whether the full-screen experience actually started. It cancels
 * notification 123, logs the controller's current state and, if FsdController is still in
 * StartingExperience, dispatches a StartExperienceFailEvent so the state machine leaves the
 * starting state. The NotificationManager is captured at construction and used only inside run().
 */
package app.notification2;

import android.app.NotificationManager;

import com.ironsource.aura.fsd.state_machine.event.Event;

import fsd.FsdController;

import kotlin.jvm.internal.Intrinsics;

import state.State;

public final class FullScreenTimeoutTask implements Runnable {
    public final NotificationManager notificationManager;

    public FullScreenTimeoutTask(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final void run() {
        NotificationManager notificationManager = this.notificationManager;
        Intrinsics.checkNotNullParameter(notificationManager, "$notificationManager");
        logging.Logger.log("onPostDelayed");
        notificationManager.cancel(123);
        FsdController fsdController = FsdController.INSTANCE;
        logging.Logger.log(Intrinsics.stringPlus("Fsd currentState = ", fsdController.getState().getName()));
        // Still starting after the delay: the full-screen intent did not launch the activity
        if (Intrinsics.areEqual(fsdController.getState(), State.StartingExperience.INSTANCE)) {
            fsdController.dispatchEvent(new Event.StartExperienceFailEvent("failed to start activity with FullScreenIntent permission, timeout"));
        }
    }
}
