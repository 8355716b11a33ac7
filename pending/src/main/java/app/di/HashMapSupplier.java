package app.di;

import java.util.HashMap;

public final class HashMapSupplier implements Supplier {
    @Override
    public final Object get() {
        return new HashMap<>();
    }
}
