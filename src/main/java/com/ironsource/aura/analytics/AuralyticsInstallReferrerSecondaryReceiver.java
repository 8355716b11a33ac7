package com.ironsource.aura.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The backup BroadcastReceiver for install referrer broadcasts.
 * It only stores the install referrer.
 */
public class AuralyticsInstallReferrerSecondaryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AuralyticsLog.i("invoked", AuralyticsLog.LogScope.DEV);
		InstallReferrerHelper.storeInstallReferrer(context, intent);
	}
}
