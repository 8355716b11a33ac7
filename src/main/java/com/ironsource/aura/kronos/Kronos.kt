package com.ironsource.aura.kronos

import android.content.Context
import com.ironsource.aura.kronos.config.type.util.JsonConverter
import com.ironsource.aura.kronos.source.ConfigSource
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Entry of the remote-config library: holds the app context, the logger and JSON converter, and the
 * sources that the `*Config` delegates read their values from.
 */
object Kronos {

    lateinit var context: Context

    val logging = Logging()

    private val sources = CopyOnWriteArrayList<ConfigSource>()

    fun init(block: Kronos.() -> Unit) {
        sources.clear()
        block()
    }

    fun logging(block: Logging.() -> Unit) = logging.block()

    fun configSource(block: () -> ConfigSource) {
        sources.add(block())
    }

    /** The first registered source of the given type, or null when none is registered. */
    fun source(type: KClass<out ConfigSource>): ConfigSource? = sources.firstOrNull { type.java.isInstance(it) }

    class Logging {
        var logger: AndroidLogger? = null
        var jsonConverter: JsonConverter? = null
    }
}
