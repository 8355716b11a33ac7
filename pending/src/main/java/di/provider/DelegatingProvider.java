package di.provider;

import j9.a_2;
import j9.b_2;

public class DelegatingProvider<T> implements b_2<T> {
    public static final int MARKER;
    public volatile b_2<T> delegate;
    public a_2<T> factory;

    static {
        MARKER = 0;
    }

    public DelegatingProvider(a_2<T> factory, b_2<T> delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
