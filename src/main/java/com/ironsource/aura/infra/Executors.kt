/*
 * Holds one single-thread background executor and one main-looper Handler, plus checks that throw
 * when called on the wrong thread.
 */
package com.ironsource.aura.infra

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Helpers for running tasks on the UI thread or on a single background thread.
 */
internal class Executors {
    companion object {
        /**
         * With a single thread, background tasks run one at a time in the order they were
         * submitted.
         */
        @JvmField
        val backgroundExecutor: Executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        @JvmField
        val uiHandler = Handler(Looper.getMainLooper())

        /**
         * Compares the main looper's thread with the current thread by identity.
         */
        @JvmStatic
        fun isRunningOnUiThread() = Looper.getMainLooper().thread === Thread.currentThread()

        @JvmStatic
        fun removeFromUiThread(runnable: Runnable) {
            // Only removes posts of this runnable that have not run yet.
            uiHandler.removeCallbacks(runnable)
        }

        @JvmStatic
        fun runOnBackgroundThread(runnable: Runnable) {
            backgroundExecutor.execute(runnable)
        }

        @JvmStatic
        @JvmOverloads
        fun runOnUiThread(delay: Long? = null, runnable: Runnable) {
            // A null, zero or negative delay posts at once. For example, 0 posts immediately and
            // 500 posts after 500 ms.
            if (delay != null && delay > 0) {
                uiHandler.postDelayed(runnable, delay)
            } else {
                uiHandler.post(runnable)
            }
        }

        @JvmStatic
        fun verifyRunningOnUiThread() {
            // check throws IllegalStateException with this message when the caller is not on the
            // main thread.
            check(isRunningOnUiThread()) { "Cannot invoke this method from worker thread!" }
        }

        @JvmStatic
        fun verifyRunningOnWorkerThread() {
            check(!isRunningOnUiThread()) { "Cannot invoke this method from UI thread!" }
        }
    }
}
