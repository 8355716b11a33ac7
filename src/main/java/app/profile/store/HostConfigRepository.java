/*
 * Keeps the host configuration in a StoredObject that the given PropertyFactory creates under the
 * key KEY_HOST_CONFIG, seeded with the DEFAULT HostConfig. setConfig replaces its cached value.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import com.ironsource.aura.profiler.host.HostConfig;
import com.ironsource.aura.profiler.host.internal.StoredObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class HostConfigRepository implements HostConfigWriter {
    public final StoredObject<HostConfig> configStore;

    public HostConfigRepository(PropertyFactory propertyFactory) {
        Intrinsics.checkNotNullParameter(propertyFactory, "storedObjectBucket");
        HostConfig config = HostConfig.Companion.getDEFAULT();
        // A ParameterizedType from the token gets a ParameterizedTypeSpec; any other type falls
        // back to a ClassTypeSpec over HostConfig.class.
        Type type = new HostConfigTypeToken().getType();
        this.configStore = propertyFactory.createProperty("KEY_HOST_CONFIG",
                type instanceof ParameterizedType ? new TypeSpec.ParameterizedTypeSpec(type) : new TypeSpec.ClassTypeSpec<>(HostConfig.class),
                config);
    }

    @Override
    public void setConfig(HostConfig config) {
        this.configStore.setCachedValue(config);
    }
}
