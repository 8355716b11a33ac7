/*
 * Stores an SdkContext column as just its product string and rebuilds the object from that string
 * through a private single-String constructor reached by reflection.
 */
package com.ironsource.aura.sdk.db;

import com.activeandroid.serializer.TypeSerializer;
import com.ironsource.aura.sdk.api.SdkContext;

import java.lang.reflect.Constructor;

public class SdkContextSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return SdkContext.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Object serialize(Object data) {
        // A null context is written as an empty string, not as null.
        return data != null ? ((SdkContext) data).getProduct() : "";
    }

    @Override
    public Object deserialize(Object data) {
        String product = (String) data;
        // Any failure to find or call the constructor is swallowed, and deserialize then returns
        // null.
        try {
            final Constructor<SdkContext> constructor = SdkContext.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(product);
        } catch (Exception ignored) {
        }
        return null;
    }
}
