/*
 * Memoizes the delegate's result with double-checked locking: the first get calls the delegate
 * once under the lock, and later calls return the cached value without locking.
 */
package di.provider;

import com.google.firebase.inject.Provider;

public class LazyProvider<T> implements Provider<T> {

    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    /**
     * A sentinel marks the not-yet-computed state, so a null result is cached too and does not
     * trigger another delegate call.
     */
    public volatile Object value = UNINITIALIZED;

    public LazyProvider(Provider<T> delegate) {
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
                    // The delegate is dropped after its single use so it can be garbage collected.
                    delegate = null;
                }
            }
        }
        return (T) value;
    }
}
