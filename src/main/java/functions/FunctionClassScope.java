/*
 * Supplies the declared functions of a function class descriptor: one invoke descriptor for
 * ordinary and suspend function kinds, and none for every other kind.
 */
package functions;

import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope;

public final class FunctionClassScope extends GivenFunctionsMemberScope {
    public FunctionClassScope(final StorageManager storageManager, final FunctionClassDescriptor containingClass) {
        super(storageManager, containingClass);
    }

    @Override
    public List<FunctionDescriptor> computeDeclaredFunctions() {
        // The kind is read from the containing class, which the constructor only accepts as a
        // FunctionClassDescriptor, so the casts here hold.
        final FunctionClassKind functionKind = ((FunctionClassDescriptor) getContainingClass()).getFunctionKind();
        switch (functionKind) {
            case Function:
                return CollectionsKt.listOf(FunctionInvokeDescriptor.Factory.create((FunctionClassDescriptor) getContainingClass(), false));
            case SuspendFunction:
                // Same factory call as for Function; only the last argument differs, false for
                // Function and true for SuspendFunction.
                return CollectionsKt.listOf(FunctionInvokeDescriptor.Factory.create((FunctionClassDescriptor) getContainingClass(), true));
            default:
                // Any other kind gets no invoke member.
                return EmptyList.INSTANCE;
        }
    }
}
