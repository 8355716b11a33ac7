/*
 * Supplies IDs as the string form of a random version-4 UUID, producing a new one on every getId
 * call.
 */
package ads;

import ids.AdIdProvider;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class RandomIdGenerator implements AdIdProvider {
    @Override
    public String getId() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        return uuid;
    }
}
