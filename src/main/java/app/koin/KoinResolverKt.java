package app.koin;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

public final class KoinResolverKt {
    // Checks both receivers for null, then reads the parameter at the given index as the given type.
    public static Object resolve(Scope scope, String scopeName, ParametersHolder parameters, String parametersName, Class clazz, int index) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        return parameters.elementAt(index, Reflection.getOrCreateKotlinClass(clazz));
    }
}
