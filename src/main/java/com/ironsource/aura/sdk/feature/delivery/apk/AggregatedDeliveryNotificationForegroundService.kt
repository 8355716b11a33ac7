/*
 * Keeps one foreground notification that follows the batch delivery currently in progress. Each
 * start command takes the repository's in-progress item and polls it every two seconds on a single
 * background thread. While the item is in DownloadManager, it refreshes the progress notification,
 * or switches to a paused notification and starts connectivity monitoring when the network is not
 * allowed. Once the status leaves the download state, it shows the install notification and stops
 * monitoring. Any failed check logs the problem and stops the service.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import android.app.Service
import android.content.Intent
import android.os.Build
import com.ironsource.aura.sdk.feature.delivery.AggregatedNotificationsDescriptorRepository
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepository
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepositoryFactory
import com.ironsource.aura.sdk.log.ALog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 *  Aggregated delivery notification service.
 */
internal class AggregatedDeliveryNotificationForegroundService : Service() {

    /**
     * Built for the INSTALL use case in onCreate, so it is ready before the first onStartCommand.
     */
    private lateinit var deliveriesRepository: DeliveriesRepository
    /**
     * Limits how long the service waits for DownloadManager to report the download as running.
     */
    private val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(30)
    /**
     * A single thread, so the polling loops of repeated start commands run one after another and
     * never at the same time.
     */
    private lateinit var executorService: ExecutorService
    private lateinit var aggregatedDeliveryNotificationFactory: AggregatedDeliveryNotificationFactory
    private lateinit var aggregatedNotificationsDescriptorRepository: AggregatedNotificationsDescriptorRepository
    /**
     * Volatile because the executor thread sets this flag while onDestroy reads it on the main
     * thread.
     */
    @Volatile
    private var connectivityReceiverRegistered = false
    private lateinit var connectivityEventsHandler: ConnectivityMonitor

    override fun onCreate() {
        super.onCreate()
        deliveriesRepository = DeliveriesRepositoryFactory(DeliveryUseCase.INSTALL).getDeliveriesRepository()
        executorService = Executors.newSingleThreadExecutor()
        aggregatedDeliveryNotificationFactory = AggregatedDeliveryNotificationFactory(this, AggregatedProgressCalculator())
        aggregatedNotificationsDescriptorRepository = AggregatedNotificationsDescriptorRepository(this)
        // On API 24 and above a network callback is used, and on older versions a broadcast
        // receiver. Both are started and stopped through the same ConnectivityMonitor calls.
        connectivityEventsHandler = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> AggregatedNetworkCallback(this)
            else -> DeliveryConnectivityReceiver(this)
        }
    }

    private fun isTimeoutReached(startTimestamp: Long) = System.currentTimeMillis() - startTimestamp > timeoutMillis

    /**
     * The status checks and Thread.sleep calls run on the executor, so this method returns at once
     * on the main thread.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        try {
            if (intent != null) {
                val item = deliveriesRepository.inProgressItem
                if (item != null) {
                    executorService.execute(object : Runnable {
                        override fun run() {
                            // Silent deliveries, items without a batch id and batches without a
                            // stored descriptor all end the service before any notification is
                            // posted.
                            if (item.isSilent) return onFail("Delivery is silent.")
                            if (!item.isBatchIdConfigured) return onFail("Batch id isn't configured.")
                            val aggregatedNotificationDescriptor = aggregatedNotificationsDescriptorRepository.getDescriptor(item.deliveryBatchId) ?: return onFail("Can't find aggregated notification descriptor in the repository.")
                            val start = System.currentTimeMillis()
                            // The status is read again on every pass. The loop ends when the
                            // status changes, when the network is disallowed, or when the timeout
                            // failure is hit.
                            while (item.status == ApkDeliveryStatus.IN_DOWNLOAD_MANAGER) {
                                if (!isNetworkAllowed(this@AggregatedDeliveryNotificationForegroundService, item)) {
                                    ALog.INSTANCE.d("Not connected to allowed network - showing paused notification")
                                    val notification = aggregatedDeliveryNotificationFactory.createNoConnectivityNotification(aggregatedNotificationDescriptor, item)
                                    // Every call reuses id 25555, so each refresh replaces the
                                    // same notification instead of adding a new one.
                                    startForeground(25555, notification)
                                    if (!connectivityReceiverRegistered) {
                                        ALog.INSTANCE.d("Registering connectivity receiver")
                                        connectivityEventsHandler.start()
                                        connectivityReceiverRegistered = true
                                    }
                                    // Leaves the loop while the status is still
                                    // IN_DOWNLOAD_MANAGER, so the install notification below is
                                    // skipped and the paused notification stays shown.
                                    break
                                }
                                ALog.INSTANCE.d("Showing download notification")
                                val notification = aggregatedDeliveryNotificationFactory.createDeliveryNotification(aggregatedNotificationDescriptor, item)
                                startForeground(25555, notification)
                                // The timeout applies only while the download is not running.
                                // Example: not running at 29 s, sleep, 31 s, then fail. Once 30 s
                                // have passed the first test is false, so a download that stalls
                                // later just keeps polling in the else branch.
                                if (!isTimeoutReached(start) && !DownloadManagerHelper.isDownloadRunning(this@AggregatedDeliveryNotificationForegroundService, item.packageName)) {
                                    // The download isn't running yet: wait once more and give up if the timeout passed meanwhile
                                    ALog.INSTANCE.d("Download isn't running")
                                    Thread.sleep(2000)
                                    if (isTimeoutReached(start)) {
                                        onFail("Timeout reached stopping service")
                                        break
                                    }
                                } else {
                                    Thread.sleep(2000)
                                }
                            }
                            // Also reached after a timeout failure, but then the status is still
                            // IN_DOWNLOAD_MANAGER, so nothing more is shown.
                            if (item.status != ApkDeliveryStatus.IN_DOWNLOAD_MANAGER) {
                                ALog.INSTANCE.d("Showing install notification")
                                val notification = aggregatedDeliveryNotificationFactory.createDeliveryNotification(aggregatedNotificationDescriptor, item)
                                startForeground(25555, notification)
                                unregisterConnectivityReceiver()
                            }
                        }
                    })
                } else {
                    onFail("There is no delivery item in progress")
                }
            } else {
                onFail("Intent is null")
            }
        } catch (e: Exception) {
            // Catches only errors thrown on the main thread here. Exceptions inside the executor
            // task are not routed to onFail.
            e.message?.let { onFail(it) } ?: onFail("Something crashed in onStartCommand")
        }
        // NOT_STICKY: if the process is killed, the system does not restart the service unless
        // start intents are still pending.
        return Service.START_NOT_STICKY
    }

    private fun stopNotificationService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true removes the notification together with leaving the foreground.
            stopForeground(true)
        }
        stopSelf()
    }

    private fun onFail(message: String) {
        ALog.INSTANCE.e(message)
        ALog.INSTANCE.logException(IllegalStateException(message))
        stopNotificationService()
    }

    private fun unregisterConnectivityReceiver() {
        if (connectivityReceiverRegistered) {
            try {
                ALog.INSTANCE.d("Unregistering connectivity receiver")
                // If stop throws, the flag stays true, so a later call tries to unregister again.
                connectivityEventsHandler.stop()
                connectivityReceiverRegistered = false
            } catch (e: Exception) {
                ALog.INSTANCE.logException(e)
            }
        }
    }

    override fun onDestroy() {
        // shutdown does not interrupt a running task, so a loop that is already sleeping keeps
        // going until it exits on its own.
        executorService.shutdown()
        unregisterConnectivityReceiver()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null
}
