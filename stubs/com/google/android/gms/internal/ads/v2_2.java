/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

import app.di.AsyncResult;
import app.di.ValueMapper;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** Futures: one already done, and one that maps another's value on an executor. */
public class v2_2 {
    public static <V> AsyncResult<V> r(V value) {
        Done<V> done = new Done<>(() -> value);
        done.run();
        return done;
    }

    public static AsyncResult<Object> s(AsyncResult<?> source, ValueMapper mapper, Executor executor) {
        Done<Object> mapped = new Done<>(() -> mapper.apply(source.get()));
        source.addListener(() -> executor.execute(mapped), Runnable::run);
        return mapped;
    }

    static final class Done<V> extends FutureTask<V> implements AsyncResult<V> {
        private final java.util.List<Runnable> listeners = new java.util.ArrayList<>();

        Done(java.util.concurrent.Callable<V> work) {
            super(work);
        }

        @Override
        public synchronized void addListener(Runnable listener, Executor executor) {
            if (isDone()) {
                executor.execute(listener);
            } else {
                listeners.add(() -> executor.execute(listener));
            }
        }

        @Override
        protected void done() {
            java.util.List<Runnable> ready;
            synchronized (this) {
                ready = new java.util.ArrayList<>(listeners);
                listeners.clear();
            }
            for (Runnable listener : ready) {
                listener.run();
            }
        }
    }
}
