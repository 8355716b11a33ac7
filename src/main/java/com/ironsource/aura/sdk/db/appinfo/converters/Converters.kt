/*
 * Turns string lists and string maps into JSON text with Gson and back again. A null input string
 * gives null, while a null collection becomes the JSON text null.
 */
package com.ironsource.aura.sdk.db.appinfo.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {
    private val gson = Gson()

    fun fromStringList(list: List<String>?): String = gson.toJson(list)

    fun toStringList(stringList: String?): List<String>? = stringList?.let {
    // The TypeToken keeps the element type that erasure would otherwise drop.
    val type = object : TypeToken<java.util.ArrayList<String>>() {}.type
    gson.fromJson(it, type) }

    fun fromStringMap(map: Map<String, String>?): String = gson.toJson(map)

    fun toStringMap(stringMap: String?): Map<String, String>? =
                    stringMap?.let {
                        val type = object : TypeToken<java.util.HashMap<String, String>>() {}.type
                        gson.fromJson(it, type)
                    }
}
