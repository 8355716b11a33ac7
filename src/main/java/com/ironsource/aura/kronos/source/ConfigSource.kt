package com.ironsource.aura.kronos.source

/** A store of remote config values by key; a getter answers null for a key it does not hold. */
interface ConfigSource {
    fun getAny(key: String): Any?
    fun getBoolean(key: String): Boolean?
    fun getFloat(key: String): Float?
    fun getInteger(key: String): Int?
    fun getLong(key: String): Long?
    fun getString(key: String): String?
    fun getStringSet(key: String): Set<String>?
    fun putAny(key: String, value: Any?)
    fun putBoolean(key: String, value: Boolean?)
    fun putFloat(key: String, value: Float?)
    fun putInteger(key: String, value: Int?)
    fun putLong(key: String, value: Long?)
    fun putString(key: String, value: String?)
    fun putStringSet(key: String, set: Set<String>?)
}
