/*
 * Resolves a collection of providers into one set of their values the first time get is called,
 * then serves that same set on every later call. Values that are equal collapse into a single
 * element.
 */
package di.provider;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import com.google.firebase.inject.Provider;

public class SetProvider<T> implements Provider {
    public volatile Set<T> resolved = null;
    public volatile Set<Provider<T>> providers = Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());

    public SetProvider(Collection<Provider<T>> providers) {
        this.providers.addAll(providers);
    }

    @Override
    public Object get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
                    synchronized (this) {
                        for (Provider<T> provider : providers) {
                            // A provider returning null makes add throw, since a
                            // ConcurrentHashMap-backed set cannot hold null.
                            set.add(provider.get());
                        }
                        resolved = set;
                        // The providers are released once resolved; the null check on resolved
                        // keeps later calls from reaching this field.
                        providers = null;
                    }
                }
            }
        }
        // Each call wraps the same resolved set in a new read-only view.
        return Collections.unmodifiableSet(resolved);
    }
}
