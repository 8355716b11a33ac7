/*
 * Chains an async step: applyFunction passes the input value to the AsyncTransform and returns the
 * future it produces, and applyResult hands that future to setFuture.
 */
package app.di;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaly;
import com.google.android.gms.internal.ads.zzben;
import com.google.android.gms.internal.ads.zzcmb;
import com.google.android.gms.internal.ads.zzdnt;

import java.io.IOException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.json.JSONException;

import com.google.common.base.Preconditions;

public final class AsyncFunctionTask<I, O> extends TransformTask {
    public AsyncFunctionTask(AsyncResult<? extends I> future, AsyncTransform<? super I, ? extends O> function) {
        super(future, function);
    }

    @Override
    public final void applyResult(Object future) {
        this.setFuture((AsyncResult) future);
    }

    @Override
    public final Object applyFunction(Object function, @NullableDecl Object value) throws RemoteException, zzaly, zzben, zzcmb, zzdnt, IOException, JSONException {
        AsyncTransform mapper = (AsyncTransform) function;
        AsyncResult future = mapper.apply(value);
        // A mapper that returns null is rejected here, with a message naming the mapper; a null
        // result has to be wrapped in a future instead.
        Preconditions.checkNotNull(future, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", mapper);
        return future;
    }
}
