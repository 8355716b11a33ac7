/*
 * Logs and starts the delivery job service for every intent it receives. The intent itself is not
 * read, so which broadcasts arrive depends on how the receiver is registered.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.aura.sdk.log.ALog;

/**
 * Receiver used to launch delivery on download completed
 */
public class DeliveryDownloadCompletedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ALog.INSTANCE.d("Got DOWNLOAD_COMPLETE from download manager - starting delivery service...");
        ApkDeliveryJobService.start(context);
    }
}
