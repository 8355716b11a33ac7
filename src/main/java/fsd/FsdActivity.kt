/*
 * Base activity that listens for screen on/off while it exists and records, through flags, why the
 * user left. On each stop it picks one LeaveReason by priority and passes it to reportState, but
 * only if an interactive resume armed a report. When opened with OPENED_AS_FSD, it cancels a
 * notification, stops FSDService and sends start and leave events to FsdController. Subclasses
 * override the screen-on, impression and report hooks.
 */
package fsd

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.helpers.isScreenInteractive
import com.ironsource.aura.fsd.data.FSDData
import com.ironsource.aura.fsd.service.FSDService
import com.ironsource.aura.fsd.state_machine.event.Event
import logging.Logger2

abstract class FsdActivity(layoutId: Int) : AppCompatActivity(layoutId) {

    /**
     * Set by markResumed and cleared by the base reportState, so each interactive resume yields at
     * most one report.
     */
    var shouldReport = false
    /**
     * Of the leave flags, only backPressed is set in this class; onStop clears all five after
     * every stop.
     */
    var backPressed = false
    var dismissed = false
    var clicked = false
    var timedOut = false
    var ended = false
    /**
     * Never set here; while false, every interactive resume calls onScreenImpression again.
     */
    var impressed = false
    val eventBus = FsdController.fsdEventSource

    // Lets subclasses react when the screen is switched back on
    val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger2.log("action = ${intent?.action}")
            val action = intent?.action ?: return
            if (action == Intent.ACTION_SCREEN_ON) {
                Logger2.log("screen on!!")
                onScreenOn()
            } else if (action == Intent.ACTION_SCREEN_OFF) {
                Logger2.log("screen off!!")
            }
        }
    }

    open val isOpenedAsFsd: Boolean get() = intent.getBooleanExtra("OPENED_AS_FSD", false)

    /**
     * Null if the extra is missing or is not FSDData; onCreate unwraps it with !!, so an FSD
     * launch without data throws.
     */
    val fsdData: FSDData? get() = intent.getSerializableExtra("FSD_DATA_KEY") as? FSDData

    /** Called on the first resume with the screen on, until the screen marks itself [impressed]. */
    open fun onScreenImpression() {}

    open fun onScreenOn() {}

    override fun onBackPressed() {
        backPressed = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }

        // Unregistered in onDestroy, so the receiver's registration spans the activity's lifetime.
        registerReceiver(screenReceiver, filter)

        if (isOpenedAsFsd) {
            val strategy = intent.getStringExtra("STRATEGY_USED_TO_OPEN_FSD")
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(123)
            FSDService.stop(this)

            FsdController.INSTANCE.dispatchEvent(
                Event.ScreenStartedEvent(fsdData!!, strategy?: "no strategy?")
            )
        }
    }

    override fun onDestroy() {
        if (isOpenedAsFsd) {
            FsdController.INSTANCE.dispatchEvent(Event.FSDScreenLeaveEvent())
        }

        Logger2.log("isFinishing = $isFinishing")
        Logger2.log("isChangingConfiguration = $isChangingConfigurations")

        unregisterReceiver(screenReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A resume with the screen off neither arms a report nor counts as an impression.
        if (isScreenInteractive(this)) {
            markResumed()
            if (!impressed) onScreenImpression()
        }
    }

    override fun onStop() {
        super.onStop()

        Logger2.log("isFinishing = $isFinishing")
        Logger2.log("isChangingConfiguration = $isChangingConfigurations")

        // The first true flag wins, so backPressed plus clicked gives BackPressReason. With no
        // flags set, a non-interactive screen gives ClosedReason and otherwise ConnectedReason.
        val leaveReason: LeaveReason =
            when {
                backPressed -> LeaveReason.BackPressReason
                dismissed -> LeaveReason.Dismissed
                clicked -> LeaveReason.Clicked
                timedOut -> LeaveReason.TimedOut
                ended -> LeaveReason.Ended
                !isScreenInteractive(this) -> LeaveReason.ClosedReason
                else -> LeaveReason.ConnectedReason
            }

        if (shouldReport) reportState(leaveReason)
        // Cleared whether or not a report was sent, so a later stop does not reuse this session's
        // reason; shouldReport is left to reportState.
        backPressed = false
        dismissed = false
        timedOut = false
        clicked = false
        ended = false
    }

    open fun markResumed() {
        shouldReport = true
    }

    /**
     * Overrides must call super, or shouldReport stays true and the next stop reports again.
     */
    open fun reportState(leaveReason: LeaveReason) {
        shouldReport = false
    }
}
