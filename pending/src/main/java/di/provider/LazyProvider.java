package di.provider;

import j9.b_2;

public class LazyProvider<T> implements b_2<T> {

    public static final Object UNINITIALIZED = new Object();
    public volatile b_2<T> delegate;
    public volatile Object value = UNINITIALIZED;

    public LazyProvider(b_2<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object value = this.value;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = this.value;
                if (value == UNINITIALIZED) {
                    value = this.delegate.get();
                    this.value = value;
                    delegate = null;
                }
            }
        }
        return (T) value;
    }
}
