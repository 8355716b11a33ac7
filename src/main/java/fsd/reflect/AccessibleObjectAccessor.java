package fsd.reflect;

import java.lang.reflect.AccessibleObject;

/** Before Java 9 every member can simply be opened. */
final class AccessibleObjectAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
