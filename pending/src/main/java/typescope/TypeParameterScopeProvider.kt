/*
 * Builds the member scope of a type parameter from the member scopes of its upper bounds. It uses
 * no scope, one scope, or several combined into one. When more than one scope remains, the result
 * is wrapped in a TypeIntersectionScope.
 */
package typescope

import functions.ZeroArgFunction
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope
import scopes.CombinedMemberScope

class TypeParameterScopeProvider(
    @JvmField val holder: TypeParameterHolder
) : ZeroArgFunction<MemberScope> {
    override fun invoke(): MemberScope {
        // The same debug label names both the combined scope and the intersection wrapper.
        val debugText = "Scope for type parameter ${holder.typeParameter.f()}"
        // Member scopes of all upper bounds of the type parameter
        val supertypes = holder.descriptor.upperBounds.map { it.memberScope }

        val scopes = androidx.navigation.fragment.b_2.y(supertypes)

        // If no scopes remain, MemberScope.a_2.b is used. A single scope is returned as it is, and
        // two or more are merged into a CombinedMemberScope.
        val singleScope = when (scopes.size) {
            0 -> MemberScope.a_2.b
            1 -> scopes[0]
            else -> CombinedMemberScope(debugText, scopes.toTypedArray())
        }

        return if (scopes.elementCount > 1)
            TypeIntersectionScope(debugText, singleScope)
        else
            singleScope
    }

}
