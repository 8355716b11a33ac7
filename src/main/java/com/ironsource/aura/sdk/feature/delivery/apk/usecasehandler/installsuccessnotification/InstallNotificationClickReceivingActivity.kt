/*
 * Acts as an invisible trampoline between a notification tap and its real target.
 * getMiddleManPendingIntent packs a destination intent, an optional click reporter, an optional
 * post-click handler and a notification id into an intent aimed at this activity, then wraps that
 * intent in a PendingIntent. On a tap, onCreate reads the extras back in a fixed order: report the
 * click, execute the destination, run the post-click handler, then cancel the notification. It
 * then finishes at once, and a missing extra only skips its own step.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationClickedReporter
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.IntentExecution
import com.ironsource.aura.sdk.utils.IntentUtils
import com.ironsource.aura.sdk.utils.PendingIntentUtils
import kotlin.random.Random

class InstallNotificationClickReceivingActivity : Activity() {

    companion object {
        private const val EXTRA_DESTINATION_INTENT = "InstallSuccessNotification.EXTRA_DESTINATION_INTENT"
        private const val EXTRA_NOTIFICATION_CLICKED_REPORTER = "InstallSuccessNotification.EXTRA_NOTIFICATION_CLICKED_REPORTER"
        private const val EXTRA_POST_CLICK_HANDLER = "InstallSuccessNotification.EXTRA_POST_CLICK_HANDLER"
        private const val EXTRA_NOTIFICATION_ID = "InstallSuccessNotification.EXTRA_NOTIFICATION_ID"

        /**
         * The logic here goes as follow.
         * The notification's content intent will be an intent to this activity
         * The intent sent to this activity will be an intent including a destination intent (the one that will eventually be used/executed)
         * In this activity if the destination intent is not null we will execute it (pending on its type)
         * and then we will finish this activity with no animation :)
         */
        fun getMiddleManPendingIntent(
            context: Context,
            notificationId: Int = -1,
            destinationIntent: Intent? = null,
            notificationClickedReporter: DeliveryNotificationClickedReporter? = null,
            postNotificationClickedHandler: PostNotificationClickedHandler? = null,
            additionalExtras: Bundle? = null
        ): PendingIntent {
            // Seeding from the clock gives a request code that usually differs per call, so
            // PendingIntents for different notifications are not merged and FLAG_UPDATE_CURRENT
            // does not overwrite another one's extras; two calls in the same millisecond get the
            // same seed and so the same code.
            val uniqueCodeForPending = Random(System.currentTimeMillis()).nextInt()
            val middleManIntent = Intent(context, InstallNotificationClickReceivingActivity::class.java).apply {
                // NEW_TASK lets the activity start from the notification outside any existing
                // task, and NO_ANIMATION works with overridePendingTransition in onCreate to keep
                // the trampoline invisible.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                putExtra(EXTRA_DESTINATION_INTENT, destinationIntent)
                // onCreate reads the reporter and the handler back with getSerializableExtra and a
                // safe cast, so a missing or mistyped value becomes null and its step is skipped.
                putExtra(EXTRA_NOTIFICATION_CLICKED_REPORTER, notificationClickedReporter)
                putExtra(EXTRA_POST_CLICK_HANDLER, postNotificationClickedHandler)
                // The default of -1 means no notification is cancelled after the click.
                putExtra(EXTRA_NOTIFICATION_ID, notificationId)

                if (additionalExtras != null) {
                    // Applied after the fixed extras, so a key here that matches one of the EXTRA_
                    // constants replaces that value.
                    putExtras(additionalExtras)
                }
            }

            return PendingIntent.getActivity(
                context,
                uniqueCodeForPending,
                middleManIntent,
                PendingIntentUtils.addRequiredFlagsForPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the opening transition is suppressed from the start.
        overridePendingTransition(0, 0)

        super.onCreate(savedInstanceState)

        val deliveryReporter = intent.getSerializableExtra(EXTRA_NOTIFICATION_CLICKED_REPORTER) as? DeliveryNotificationClickedReporter
        // The click is reported first, so it is recorded even when the destination is absent or
        // cannot be launched.
        deliveryReporter?.onNotificationClicked(this, intent)

        val destinationIntent = intent.getParcelableExtra<Intent>(EXTRA_DESTINATION_INTENT)
        destinationIntent?.let {
            ALog.INSTANCE.i("found destination intent: action: ${it.action} | component: ${it.component}")

            // Only two outcomes are acted on: an executable intent is run, and an intent without a
            // component is logged as an error; any other result is ignored without logging.
            val executableIntent = IntentUtils.getIntentExecutor(this, it)
            if (executableIntent is IntentExecution.ExecutableIntent) {
                executableIntent.execute(this)
            } else if (executableIntent is IntentExecution.NoComponent) {
                ALog.INSTANCE.logException(IllegalStateException("Intent must have component to launch: action - ${it.action} | component = ${it.component}"))
            }
        } ?: ALog.INSTANCE.w("no extra found for $EXTRA_DESTINATION_INTENT")

        val postConsumeHandler = intent.getSerializableExtra(EXTRA_POST_CLICK_HANDLER) as? PostNotificationClickedHandler
        // Runs whether or not a destination intent was executed.
        postConsumeHandler?.onNotificationClickConsumed(this)

        val notificationId = getNotificationId(intent)
        cancelNotification(notificationId)
        // There is no setContentView, so finishing here leaves nothing of this activity on screen.
        finish()
    }

    private fun getNotificationId(intent: Intent): Int {
        return intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
    }

    private fun cancelNotification(notificationId: Int) {
        // -1 marks no notification, so an id that is itself -1, including a packageName.hashCode()
        // that happens to equal -1, is not cancelled.
        if (notificationId != -1) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        }
    }
}
