package com.ironsource.aura.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The primary BroadcastReceiver for install referrer broadcasts.
 * It passes the intent on to the other receivers and stores the install referrer.
 */
public class AuralyticsInstallReferrerPrimaryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AuralyticsLog.i("invoked", AuralyticsLog.LogScope.DEV);
		InstallReferrerHelper.dispatchToOtherReceivers(this, context, intent);
		InstallReferrerHelper.storeInstallReferrer(context, intent);
	}
}
