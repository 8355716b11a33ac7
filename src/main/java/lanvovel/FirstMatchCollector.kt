/*
 * A depth-first traversal handler that stores in a shared Ref the first descriptor, in post-order,
 * that satisfies the predicate. It stops descending once a match exists, and result() returns the
 * stored match or null.
 */
package lanvovel

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS

class FirstMatchCollector(
    @JvmField val result: Ref.ObjectRef<CallableMemberDescriptor?>,
    @JvmField val predicate: Function1<CallableMemberDescriptor, Boolean>,
) : DFS.AbstractNodeHandler<CallableMemberDescriptor, CallableMemberDescriptor?>() {
    public override fun result(): CallableMemberDescriptor? {
        return result.element
    }

    public override fun afterChildren(current: CallableMemberDescriptor) {
        // The null check keeps the first match, so later matching descriptors never overwrite it.
        if (result.element == null && predicate.invoke(current)) {
            result.element = current
        }
    }

    public override fun beforeChildren(current: CallableMemberDescriptor): Boolean {
        // Returning false once a match is stored stops the traversal from visiting the children of
        // later nodes.
        return result.element == null
    }

}
