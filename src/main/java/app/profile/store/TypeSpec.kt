/*
 * Sealed description of a stored value's type, either a reflective Type or a Class.
 */
package app.profile.store

import java.lang.reflect.Type

sealed class TypeSpec {

    class ParameterizedTypeSpec(val type: Type) : TypeSpec()

    class ClassTypeSpec<out T : Any>(val clazz: Class<out T>) : TypeSpec()

}
