package fsd.reflect;

import java.lang.reflect.AccessibleObject;

/** From Java 9 on a module may refuse to open a member; such a member stays closed. */
final class FallbackAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        try {
            accessibleObject.setAccessible(true);
        } catch (RuntimeException refused) {
            // InaccessibleObjectException or SecurityException: left as it is
        }
    }
}
