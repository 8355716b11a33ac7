package ads;

import ids.AdIdProvider;

import java.util.UUID;

import hg.Intrinsics;

public final class RandomIdGenerator implements AdIdProvider {
    @Override
    public String getId() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.d(uuid, "randomUUID().toString()");
        return uuid;
    }
}
