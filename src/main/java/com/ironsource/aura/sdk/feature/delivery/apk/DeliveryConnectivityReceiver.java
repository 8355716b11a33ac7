/*
 * Watches connectivity broadcasts while registered. For the install delivery in progress, it shows
 * the aggregated delivery notification again whenever that item's network-allowed state changes.
 * start and stop register and unregister the receiver on the context given to the constructor, so
 * each stop must follow a matching start. The last state acted on is kept in foregroundShown.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepository;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepositoryFactory;
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;

final class DeliveryConnectivityReceiver extends BroadcastReceiver implements ConnectivityMonitor {
    private final Context appContext;
    /**
     * The last network-allowed value acted on. It starts as false, so the first broadcast that
     * finds the network allowed triggers a show.
     */
    private boolean foregroundShown;
    private final DeliveriesRepository deliveriesRepository = new DeliveriesRepositoryFactory(DeliveryUseCase.INSTALL).getDeliveriesRepository();
    private final AggregatedNotificationDisplayer notificationDisplayer = new AggregatedNotificationDisplayer();

    public DeliveryConnectivityReceiver(Context context) {
        appContext = context;
    }

    @Override
    public void stop() {
        appContext.unregisterReceiver(this);
    }

    @Override
    public void start() {
        appContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AuraDeliveryDBItem item = deliveriesRepository.getInProgressItem();
        // Without a delivery in progress there is no state to compare, so the broadcast is
        // ignored.
        if (context == null || item == null)
            return;

        boolean isNetworkAllowed = AggregatedDeliveryNotificationForegroundServiceKt.isNetworkAllowed(context, item);
        // Only a change of state reaches show; repeated broadcasts with the same result do
        // nothing.
        if (isNetworkAllowed != foregroundShown) {
            foregroundShown = isNetworkAllowed;
            notificationDisplayer.show(context);
        }
    }
}
