/*
 * Creates StoredObject properties that share one storage, one serializer and one namespace, and
 * keeps each created property in the properties list in creation order.
 */
package app.profile.store;

import com.ironsource.aura.profiler.host.internal.StoredObject;

import app.settings2.SerializerWrapper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PropertyFactory {
    public final String namespace;
    public final List<StoredObject<?>> properties;
    public final GsonProvider serializer;
    public final KeyValueStore storage;

    public PropertyFactory(KeyValueStore storage, GsonProvider serializer, String namespace) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        this.storage = storage;
        this.serializer = serializer;
        this.namespace = namespace;
        this.properties = new ArrayList();
    }

    /**
     * Each call adds a new entry even for a key already used. The shared serializer is wrapped
     * with typeSpec, so each property can carry its own type. The namespace is not null-checked
     * and is passed on as given.
     */
    public final <T> StoredObject<T> createProperty(String key, TypeSpec typeSpec, T defaultValue) {
        StoredObject storedObject = new StoredObject(key, this.storage, new SerializerWrapper(this.serializer, typeSpec), defaultValue, this.namespace);
        this.properties.add(storedObject);
        return storedObject;
    }
}
