// Stand-in for ActiveAndroid's TypeSerializer (ActiveAndroid is not served by a registry): stores a field type
// that SQLite can't hold as another type. Serializers are named in the manifest meta-data AA_SERIALIZERS.
package com.activeandroid.serializer;

public abstract class TypeSerializer {
    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
