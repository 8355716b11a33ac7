@file:JvmName("LogFunctions")

package logging

fun logD(message: String) = Logger.debug(message)

fun logE(throwable: Throwable) = Logger.error(throwable)

fun String.toLogws() = Logger.log(this)
