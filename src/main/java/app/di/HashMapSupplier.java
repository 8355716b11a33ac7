/*
 * A raw javax.inject Provider that returns a new, empty HashMap on every get call.
 */
package app.di;

import java.util.HashMap;

import javax.inject.Provider;

public final class HashMapSupplier implements Provider {
    @Override
    public final Object get() {
        return new HashMap<>();
    }
}
