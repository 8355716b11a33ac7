/*
 * Computes the type of a class-literal constant. The held ClassValue is either a local class given
 * directly as a KotlinType, or a PathEntry pairing a ClassId with an array dimension count, which
 * the secondary constructors build from its parts. computeType resolves that value against the
 * given module and always returns it as the single type argument of the classifier taken from the
 * module's built-ins.
 */
package constants

import annotations.Annotations
import app.classid.ClassId
import descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import types.ErrorTypes
import types.KotlinType
import types.TypeProjection

class ClassLiteralValue(
    value: ClassValue
) : LocationProvider<ClassLiteralValue.ClassValue>(value) {

    constructor(pathEntry: PathEntry) : this(
        ClassValue.NormalClassValue(pathEntry)
    )

    constructor(classId: ClassId, arrayDimensions: Int) : this(
        PathEntry(classId, arrayDimensions)
    )

    sealed class ClassValue {
        data class NormalClassValue(val value: PathEntry) : ClassValue() {
            override fun toString(): String = "NormalClass(value=$value)"
        }

        data class LocalClassValue(val type: KotlinType) : ClassValue() {
            override fun toString(): String = "LocalClass(type=$type)"
        }
    }

    override fun computeType(module: ModuleDescriptor): KotlinType {
        val annotations = Annotations.Companion.EMPTY
        // A null here is the only case that makes computeType throw; unresolved class ids below
        // still produce a type.
        val kClass = module.builtIns.j(c_2.a_2.P.i())
            ?: throw IllegalStateException()

        fun wrap(type: KotlinType): KotlinType {
            return KotlinTypeFactory.e(annotations, kClass, listOf(TypeProjection(type)))
        }

        return when (value) {
            is ClassValue.LocalClassValue -> wrap(value.type)
            is ClassValue.NormalClassValue -> {
                val (classId, arrayDimensions) = value.value
                val descriptor = FindClassInModuleKt.a(module, classId)
                var result: KotlinType
                // A missing class becomes an error type whose message keeps the ClassId and
                // dimension count, and it is wrapped just like a resolved one.
                if (descriptor == null) {
                    result = ErrorTypes.createErrorType("Unresolved type: $classId (arrayDimensions=$arrayDimensions)")
                } else {
                    result = TypeUtilsKt.n(descriptor.defaultType)
                    // Runs once per array dimension, feeding each result back in with invariant
                    // variance; with arrayDimensions 0 the body never runs.
                    for (i in 0 until arrayDimensions) {
                        result = module.builtIns.h(Variance.INVARIANT, result)
                    }
                }

                wrap(result)
            }
        }
    }
}
