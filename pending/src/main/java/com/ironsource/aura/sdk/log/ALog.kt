package com.ironsource.aura.sdk.log

import android.util.Log

import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.api.SdkExceptionListener

// A Kotlin object so that Java (ALog.INSTANCE.x()) and Kotlin (ALog.x()) callers meet the one logger.
object ALog {

    const val LIB_USER_LOGS_ENABLED = true

    const val TAG = "AuraSdk"

    var logger: IAuraLogger? = LogcatAuraLogger()

    private var enabled: Boolean = LIB_USER_LOGS_ENABLED

    private var exceptionListener: SdkExceptionListener? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    fun setExceptionListener(listener: SdkExceptionListener?) {
        this.exceptionListener = listener
    }

    fun logException(t: Throwable) {
        if (this.exceptionListener != null)
        this.exceptionListener!!.onException(t)

        if (Aura.DEBUG) {
            t.printStackTrace()
        }
    }

    fun logPerformance(methodName: String, startTime: Long) {
        val duration = System.nanoTime() - startTime
        val durationInMillis = duration / 1000000
        logWithScope(methodName + " in " + durationInMillis + "ms",
                Scope.DEV,
                if (durationInMillis > 10) Log.INFO else Log.VERBOSE)
    }

    fun logMethod() {
        v("called")
    }

    fun v(msg: String?) = logWithScope(msg, Scope.DEV, Log.VERBOSE)

    fun d(msg: String?) = logWithScope(msg, Scope.DEV, Log.DEBUG)

    fun e(msg: String?) = logWithScope(msg, Scope.DEV, Log.ERROR)

    fun i(msg: String?) = logWithScope(msg, Scope.DEV, Log.INFO)

    fun w(msg: String?) = logWithScope(msg, Scope.DEV, Log.WARN)

    fun v(tag: String?, msg: String?) = logWithScope(formatTag(tag) + msg, Scope.DEV, Log.VERBOSE)

    fun d(tag: String?, msg: String?) = logWithScope(formatTag(tag) + msg, Scope.DEV, Log.DEBUG)

    fun e(tag: String?, msg: String?) = logWithScope(formatTag(tag) + msg, Scope.DEV, Log.ERROR)

    fun i(tag: String?, msg: String?) = logWithScope(formatTag(tag) + msg, Scope.DEV, Log.INFO)

    fun w(tag: String?, msg: String?) = logWithScope(formatTag(tag) + msg, Scope.DEV, Log.WARN)

    fun v(msg: String?, scope: Scope) = logWithScope(msg, scope, Log.VERBOSE)

    fun d(msg: String?, scope: Scope) = logWithScope(msg, scope, Log.DEBUG)

    fun e(msg: String?, scope: Scope) = logWithScope(msg, scope, Log.ERROR)

    fun i(msg: String?, scope: Scope) = logWithScope(msg, scope, Log.INFO)

    fun w(msg: String?, scope: Scope) = logWithScope(msg, scope, Log.WARN)

    private fun logWithScope(msg: String?, scope: Scope, logLevel: Int) {
        if (!isEnabled()) {
            return
        }
        when (scope) {
            Scope.USER -> logToLogger(msg, logLevel)
            Scope.DEV -> if (Aura.DEBUG) {
                printLog(logLevel, msg)
            }
        }
    }

    private fun logToLogger(logMessage: String?, logLevel: Int) {
        val logger = logger ?: return
        when (logLevel) {
            Log.DEBUG -> logger.d(logMessage)
            Log.WARN -> logger.w(logMessage)
            Log.ERROR -> logger.e(logMessage)
            Log.INFO -> logger.i(logMessage)
            Log.VERBOSE -> logger.v(logMessage)
        }
    }

    private fun printLog(logLevel: Int, logMessage: String?) {
        var prefix = ""
        // we need to get the stack trace of the caller method, so we need to find the index of the wanted sub-set
        val threadStack = Thread.currentThread().stackTrace
        if (threadStack != null && threadStack.size > 5) {
            val element = threadStack[5]
            val classPath = element.className
            val clazz = classPath.substring(classPath.lastIndexOf(".") + 1)
            prefix = "T:" + Thread.currentThread().name + " " + clazz + "->" + element.methodName + "(): "
        }

        Log.println(logLevel, TAG, prefix + logMessage)
    }

    private fun formatTag(tag: String?): String {
        return "[$tag] "
    }

    enum class Scope {
        USER,
        DEV,
    }
}
