/*
 * A broadcast receiver that, for any intent it receives, logs the action and asks the injected
 * DailyWorkScheduler to schedule daily work.
 */
package com.ironsource.aura.news.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import scheduling.DailyWorkScheduler
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyPackageReplacedReceiver :
    BroadcastReceiver(),
    KoinComponent {
    /**
     * Koin resolves this lazily on first use, so Koin must be started before a broadcast arrives.
     */
    private val updateManager: DailyWorkScheduler by inject()

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        // A null intent logs "null received".
        Logger2.log("${intent?.action} received")

        updateManager.scheduleDailyWork(true)
    }
}
