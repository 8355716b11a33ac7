package com.ironsource.aura.kronos

import logging.Logger

/** The library's logger: hands its lines to the app's logging facade under the tag "Kronos". */
open class AndroidLogger {
    open fun log(message: String) = Logger.tag("Kronos").warn(message)
}
