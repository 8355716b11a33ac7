/*
 * Sends each InfraLogger and AuralyticsLogger message to Android's Log at the matching level under
 * one fixed tag, so both logging interfaces share one implementation.
 */
package com.ironsource.aura.infra;

import android.util.Log;

import com.ironsource.aura.analytics.AuralyticsLogger;

public class DefaultInfraLogger implements InfraLogger, AuralyticsLogger {

    @Override
    public void d(String message) {
        Log.d("AuraInfra", message);
    }

    @Override
    public void e(String message) {
        Log.e("AuraInfra", message);
    }

    @Override
    public void i(String message) {
        Log.i("AuraInfra", message);
    }

    @Override
    public void v(String message) {
        Log.v("AuraInfra", message);
    }

    @Override
    public void w(String message) {
        Log.w("AuraInfra", message);
    }
}
