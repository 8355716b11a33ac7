/*
 * Adapts a StoredObject to Kotlin's ReadWriteProperty, so a delegated property reads and writes
 * the object's cached value. Both accessors reject a null thisRef or property.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import com.ironsource.aura.profiler.host.internal.StoredObject;

public final class StoredObjectDelegate<T> implements ReadWriteProperty<Object, T> {
    public final StoredObject<T> storedObject;

    public StoredObjectDelegate(StoredObject<T> storedObject) {
        this.storedObject = storedObject;
    }

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        StoredObject<T> storedObject = this.storedObject;
        Object value;
        // Reading under the StoredObject's monitor keeps the destroyed check and the read
        // together; once the object is destroyed, every read throws IllegalStateException.
        synchronized (storedObject) {
            if (storedObject.destroyed.get()) {
                throw new IllegalStateException("StoredObject has been destroyed, therefor you can no longer use it"
                        .toString());
            }
            value = storedObject.getCachedValue();
        }
        return (T) value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Writes go straight to setCachedValue; this method neither takes the monitor nor checks
        // destroyed.
        this.storedObject.setCachedValue(value);
    }
}
