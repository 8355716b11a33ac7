package mapping

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private val gson = Gson()

/** The object's fields as a map, keyed by their serialized names. */
fun Any.transform(): Map<String, Any> =
    gson.fromJson(gson.toJson(this), object : TypeToken<Map<String, Any>>() {}.type)
