/*
 * Describes how an intent should be delivered. An executable variant holds the intent and either
 * starts an activity or sends a broadcast with it.
 */
package com.ironsource.aura.sdk.utils

import android.content.Context
import android.content.Intent

sealed class IntentExecution {

    abstract class ExecutableIntent(open val intent: Intent) : IntentExecution() {
        abstract fun execute(context: Context)
    }

    class ActivityIntent(override val intent: Intent) : ExecutableIntent(intent) {
        override fun execute(context: Context) {
            context.startActivity(intent)
        }
    }

    class BroadcastIntent(override val intent: Intent) : ExecutableIntent(intent) {
        override fun execute(context: Context) {
            context.sendBroadcast(intent)
        }
    }

    /**
     * Means no declared target was found for the intent.
     */
    object NoComponent: IntentExecution()

}
