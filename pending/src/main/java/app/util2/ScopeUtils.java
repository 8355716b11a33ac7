/*
 * Static helpers. One resolves a value from a Koin scope after null checks on two arguments, first
 * turning a Java class into a Kotlin class. The other joins two strings into a new StringBuilder.
 */
package app.util2;

import app.function.ZeroArgFunction;
import app.value.ValueSource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ScopeUtils {

    public static Object resolve(Scope scope, String name, yj.a_2 parameters, String qualifier, Class clazz, ValueSource valueSource, ZeroArgFunction defaultValue) {
        // If scope is null, checkNotNullParameter throws, and the text in name is used as the
        // parameter name in the message. The qualifier text plays the same part for parameters.
        Intrinsics.checkNotNullParameter(scope, name);
        Intrinsics.checkNotNullParameter(parameters, qualifier);
        return scope.a(Reflection.getOrCreateKotlinClass(clazz), valueSource, defaultValue);
    }

    /**
     * Returns the builder rather than a String, so a caller can keep appending before calling
     * toString.
     */
    public static StringBuilder concat(String clazz, String parameters) {
        return new StringBuilder().append(clazz).append(parameters);
    }
}
