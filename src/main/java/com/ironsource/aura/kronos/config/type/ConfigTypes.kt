package com.ironsource.aura.kronos.config.type

import android.content.res.Resources
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.kronos.config.AdaptedConfig
import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.kronos.config.FeatureRemoteConfig
import com.ironsource.aura.kronos.config.type.util.RemoteValueEnumUtils
import com.ironsource.aura.kronos.source.ConfigSource
import com.ironsource.aura.kronos.utils.Fail
import com.ironsource.aura.kronos.utils.Success
import com.ironsource.aura.kronos.utils.getLong
import java.lang.reflect.Type
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Reads one value: from the feature's source under the config's key (the property name unless
 * set), kept when it meets every constraint, else the config's default (value or resource).
 */
class ConfigDelegate<T>(
    private val config: Config,
    private val read: (ConfigSource, String) -> Any?,
    private val readRes: (Resources, Int) -> Any? = { res, id -> res.getString(id) },
) : ReadOnlyProperty<FeatureRemoteConfig, T> {

    private var cachedValue: Any? = null
    private var isCached = false

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: FeatureRemoteConfig, property: KProperty<*>): T {
        if (isCached) return cachedValue as T
        val key = config.key ?: property.name
        val remote = Kronos.source(thisRef.source)?.let { source ->
            runCatching { read(source, key) }.onFailure { Kronos.logging.logger?.log("$key: ${it.message}, using default") }.getOrNull()
        }
        val valid = remote?.takeIf { value -> config.constraints.all { it(value) } }
        if (remote != null && valid == null) Kronos.logging.logger?.log("$key: $remote breaks its constraints, using default")
        val value = valid ?: config.default ?: config.defaultRes?.let { readRes(Kronos.context.resources, it) }
        if (config.cached) {
            cachedValue = value
            isCached = true
        }
        return value as T
    }
}

fun intConfig(block: Config.() -> Unit) =
    ConfigDelegate<Int>(Config().apply(block), { s, k -> s.getInteger(k) }, { r, id -> r.getInteger(id) })

fun longConfig(block: Config.() -> Unit) =
    ConfigDelegate<Long>(Config().apply(block), { s, k -> s.getLong(k) }, { r, id -> r.getLong(id) })

fun booleanConfig(block: Config.() -> Unit) =
    ConfigDelegate<Boolean>(Config().apply(block), { s, k -> s.getBoolean(k) }, { r, id -> r.getBoolean(id) })

fun stringConfig(block: Config.() -> Unit) =
    ConfigDelegate<String>(Config().apply(block), { s, k -> s.getString(k) })

inline fun <reified T : Enum<T>> stringEnumConfig(noinline block: Config.() -> Unit) =
    ConfigDelegate<T>(Config().apply(block), { s, k -> s.getString(k)?.let { RemoteValueEnumUtils.getStringEnumConst(T::class, it) } })

/** A value held in the source as JSON text, parsed to [type] by the converter given to [Kronos]. */
fun <T> createJsonConfig(type: Type, block: Config.() -> Unit) =
    ConfigDelegate<T>(Config().apply(block), { s, k -> s.getString(k)?.let { parseJson(k, it, type) } })

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> createJsonConfig(noinline block: Config.() -> Unit) = createJsonConfig<T>(typeOf<T>().javaType, block)

fun <T> adaptedStringConfig(block: AdaptedConfig.() -> Unit): ConfigDelegate<T> {
    val config = AdaptedConfig().apply(block)
    return ConfigDelegate(config, { s, k -> s.getString(k)?.let { config.adapter.mapper?.invoke(it) } })
}

fun <T> adaptedStringSetConfig(block: AdaptedConfig.() -> Unit): ConfigDelegate<T> {
    val config = AdaptedConfig().apply(block)
    return ConfigDelegate(config, { s, k -> s.getStringSet(k)?.let { config.adapter.mapper?.invoke(it) } })
}

private fun parseJson(key: String, json: String, type: Type): Any? =
    when (val response = Kronos.logging.jsonConverter?.fromJson<Any>(json, type)) {
        is Success -> response.value
        is Fail -> {
            Kronos.logging.logger?.log("$key: ${response.exception.message}, using default")
            null
        }
        null -> null
    }
