package functions;

import storage.StorageManager;

import java.util.List;

import util.Strings;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope;

public final class FunctionClassScope extends GivenFunctionsMemberScope {
    public FunctionClassScope(final StorageManager storageManager, final FunctionClassDescriptor containingClass) {
        super(storageManager, containingClass);
    }

    @Override
    public List<FunctionDescriptor> computeDeclaredFunctions() {
        final FunctionClassKind functionKind = ((FunctionClassDescriptor) this.containingClass).functionKind;
        switch (functionKind) {
            case Function:
                return Strings.listOf(FunctionInvokeDescriptor.create((FunctionClassDescriptor) this.containingClass, false));
            case SuspendFunction:
                return Strings.listOf(FunctionInvokeDescriptor.create((FunctionClassDescriptor) this.containingClass, true));
            default:
                return EmptyList.INSTANCE;
        }
    }
}
