/*
 * Decorates an AsyncResult with a label and a tag. Every future method forwards unchanged to the
 * delegate, and only toString reads the label, printing it with this object's identity hash.
 */
package app.di;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class LabeledFuture<E, V> implements AsyncResult<V> {

    public final E tag;
    public final String label;
    public final AsyncResult<V> delegate;

    public LabeledFuture(E lease, String label, AsyncResult<V> delegate) {
        this.tag = lease;
        this.label = label;
        this.delegate = delegate;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        String label = this.label;
        int identityHashCode = System.identityHashCode(this);
        // Produces label@hash; a label load with hash 12345 gives load@12345, and a null label
        // prints as null. The 12 spare chars fit the '@' plus an int of up to 11 characters, such
        // as -2147483648.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(label).length() + 12);
        stringBuilder.append(label);
        stringBuilder.append('@');
        stringBuilder.append(identityHashCode);
        return stringBuilder.toString();
    }
}
