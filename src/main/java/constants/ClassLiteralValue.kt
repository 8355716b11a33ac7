/*
 * Computes the type of a class-literal constant. The held ClassValue is either a local class given
 * directly as a KotlinType, or a PathEntry pairing a ClassId with an array dimension count, which
 * the secondary constructors build from its parts. getType resolves that value against the
 * given module and always returns it as the single type argument of the classifier taken from the
 * module's built-ins.
 */
package constants

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as PathEntry
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

class ClassLiteralValue(
    value: ClassValue
) : ConstantValue<ClassLiteralValue.ClassValue>(value) {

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

    override fun getType(module: ModuleDescriptor): KotlinType {
        val annotations = AnnotationsImpl(emptyList())
        // A null here is the only case that makes getType throw; unresolved class ids below
        // still produce a type.
        val kClass = module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.kClass.toSafe())
            ?: throw IllegalStateException()

        fun wrap(type: KotlinType): KotlinType {
            return KotlinTypeFactory.simpleNotNullType(annotations, kClass, listOf(TypeProjectionImpl(type)))
        }

        return when (val value = value) {
            is ClassValue.LocalClassValue -> wrap(value.type)
            is ClassValue.NormalClassValue -> {
                val (classId, arrayDimensions) = value.value
                val descriptor = FindClassInModuleKt.findClassAcrossModuleDependencies(module, classId)
                var result: KotlinType
                // A missing class becomes an error type whose message keeps the ClassId and
                // dimension count, and it is wrapped just like a resolved one.
                if (descriptor == null) {
                    result = ErrorUtils.createErrorType("Unresolved type: $classId (arrayDimensions=$arrayDimensions)")
                } else {
                    result = TypeUtilsKt.replaceArgumentsWithStarProjections(descriptor.defaultType)
                    // Runs once per array dimension, feeding each result back in with invariant
                    // variance; with arrayDimensions 0 the body never runs.
                    for (i in 0 until arrayDimensions) {
                        result = module.builtIns.getArrayType(Variance.INVARIANT, result)
                    }
                }

                wrap(result)
            }
        }
    }
}
