/*
 * Default IAuraLogger. It writes each USER-scope message straight to logcat under the same tag
 * ALog uses, mapping each method to the matching android.util.Log level with no caller prefix and
 * no debug check.
 */
package com.ironsource.aura.sdk.log;

import android.util.Log;

class LogcatAuraLogger implements IAuraLogger {

    private final static String TAG = "AuraSdk";

    public LogcatAuraLogger() {}

    @Override
    public void v(String msg) {
        Log.v(TAG, msg);
    }

    @Override
    public void d(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void e(String msg) {
        Log.e(TAG, msg);
    }

    @Override
    public void i(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public void w(String msg) {
        Log.w(TAG, msg);
    }
}
