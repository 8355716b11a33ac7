package fsd.reflect;

import com.google.gson.internal.h;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
   public static final ReflectionAccessor impl = h.a < 9 ? new AccessibleObjectAccessor() : new FallbackAccessor();

   public abstract void makeAccessible(AccessibleObject accessibleObject);
}
