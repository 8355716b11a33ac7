/*
 * A Firebase Provider that returns whatever its current delegate returns; the volatile delegate
 * field lets a replacement set on one thread be seen by later get calls on another.
 */
package di.provider;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public class DelegatingProvider<T> implements Provider<T> {
    public static final int MARKER;
    public volatile Provider<T> delegate;
    public Deferred.DeferredHandler<T> factory;

    static {
        MARKER = 0;
    }

    public DelegatingProvider(Deferred.DeferredHandler<T> factory, Provider<T> delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
