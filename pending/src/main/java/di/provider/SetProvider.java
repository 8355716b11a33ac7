package di.provider;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import j9.b_2;

public class SetProvider<T> implements b_2 {
    public volatile Set<T> resolved = null;
    public volatile Set<b_2<T>> providers = Collections.newSetFromMap(new ConcurrentHashMap<b_2<T>, Boolean>());

    public SetProvider(Collection<b_2<T>> providers) {
        this.providers.addAll(providers);
    }

    @Override
    public Object get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
                    synchronized (this) {
                        for (b_2<T> provider : providers) {
                            resolved.add(provider.get());
                        }
                        providers = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }
}
