/*
 * Watches the default network and refreshes an aggregated notification when the network-allowed
 * state of the in-progress install delivery changes. start registers this object as the default
 * network callback and stop unregisters it. The notified flag holds the last state shown, so the
 * notification is redrawn only when that state changes.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepository
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepositoryFactory

internal class AggregatedNetworkCallback(private val context: Context) : NetworkCallback(),
    ConnectivityMonitor {

    private val deliveriesRepository: DeliveriesRepository =
        DeliveriesRepositoryFactory(DeliveryUseCase.INSTALL).getDeliveriesRepository()
    private val notificationDisplayer = AggregatedNotificationDisplayer()
    /**
     * Starts false, so a first allowed network triggers a show but a first disallowed one does
     * not.
     */
    private var notified: Boolean = false

    override fun start() {
        (context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager).registerDefaultNetworkCallback(this)
    }

    override fun stop() {
        (context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager).unregisterNetworkCallback(this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        deliveriesRepository.inProgressItem
            ?.let {
                // Refresh the notification only when the allowed state changes
                (isNetworkAllowed(context, it)
                    ).let {
                        if (it != notified) {
                            notified = it
                            notificationDisplayer.show(context)
                        }
                    }
            }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Losing the network is handled like unavailability, so both paths share the reset below.
        onUnavailable()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        // Shows only when the state goes from true to false; repeated losses while already false
        // do nothing.
        if (notified) {
            notified = false
            notificationDisplayer.show(context)
        }

    }
}
