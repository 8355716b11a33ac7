package com.ironsource.aura.profiler.host.internal

import android.util.Log
import app.profile.store.KeyValueStore
import app.profile.store.StoredObjectDelegate
import app.settings2.SerializerWrapper as SerializerSpec
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Util to easily save objects to [storage].
 *
 * @property key base key to the storage.
 * @property storage the storage itself, contains pairs of key-value.
 * @property serializer a serializer/deserializer to write/read values of type [T].
 * @property defaultValue the value used until a stored value is read; it is also written under the default key.
 * @property version a version of the current stored value. When it differs from the stored version,
 * the value, the default value and the version stored under [key] are reset.
 */
internal class StoredObject<T>(
    private val key: String,
    private val storage: KeyValueStore,
    private val serializer: SerializerSpec,
    private val defaultValue: T?,
    private val version: String
) {
    /**
     * @property initialized flag that's set only the first run. used in `init` to set the defaultValue if needed.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * @property destroyed once set, the object can no longer be written.
     */
    @JvmField
    val destroyed = AtomicBoolean(false)

    /**
     * @property cachedValue the cached value of the in memory store.
     */
    @get:JvmName("getCachedValue")
    internal var cachedValue: T? = defaultValue
        private set

    init {
        val lastVersion = storage.getValue(versionKeyMapper(key))
        if (version != lastVersion.orEmpty()) {
            Log.i(TAG, "$key version != lastVersion -> clearing all object data...")
            storage.setValue(key, null)
            storage.setValue(defaultKeyMapper(key), null)
            storage.setValue(versionKeyMapper(key), version)
        }

        if (!initialized.get()) {
            initialized.set(true)
            storage.setValue(defaultKeyMapper(key), serializer.jsonSerializer.serialize(defaultValue))
            // first try to recover the current cached value.
            cachedValue = serializer.jsonSerializer.deserialize<T>(storage.getValue(key), serializer.typeSpec) ?: cachedValue
        }
    }

    operator fun provideDelegate(thisRef: Any?, prop: KProperty<*>): ReadWriteProperty<Any, T> = StoredObjectDelegate(this)

    @Synchronized
    fun setCachedValue(value: T?) {
        check (!destroyed.get()) { "StoredObject has been destroyed, therefor you can no longer use it" }
        storage.setValue(key, serializer.jsonSerializer.serialize(value))
        cachedValue = value
    }

    override fun equals(other: Any?): Boolean {
        return when(other) {
            is StoredObject<*> -> key == other.key
            else -> false
        }
    }

    override fun hashCode(): Int {
        return hashCodeInternal()
    }

    private fun hashCodeInternal(): Int {
        return Objects.hash(key)
    }

    companion object {
        const val TAG = "StoredObject"

        val defaultKeyMapper: (String) -> String = { x -> "${x}_default" }
        val versionKeyMapper: (String) -> String = { x -> "${x}_version" }
    }
}
