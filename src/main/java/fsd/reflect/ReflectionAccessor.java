/*
 * Chooses one shared accessor when the class loads: AccessibleObjectAccessor below Java 9,
 * otherwise FallbackAccessor; for example major version 8 gets AccessibleObjectAccessor.
 */
package fsd.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
   public static final ReflectionAccessor impl = JavaVersion.getMajorJavaVersion() < 9 ? new AccessibleObjectAccessor() : new FallbackAccessor();

   public abstract void makeAccessible(AccessibleObject accessibleObject);
}
