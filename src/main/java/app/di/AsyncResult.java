package app.di;

import com.google.common.util.concurrent.ListenableFuture;

/** A future that runs listeners on completion. */
public interface AsyncResult<V> extends ListenableFuture<V> {
}
