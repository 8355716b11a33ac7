package app.di;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutionException;

/**
 * A future whose value is made from another future's value by a function, once that one is done.
 * A failure of the input or of the function fails this future; cancelling it stops the work.
 */
public abstract class TransformTask<I, O> extends AbstractFuture<O> implements AsyncResult<O>, Runnable {
    private final AsyncResult<? extends I> input;
    private final Object function;

    protected TransformTask(AsyncResult<? extends I> input, Object function) {
        this.input = input;
        this.function = function;
        input.addListener(this, MoreExecutors.directExecutor());
    }

    /** Sets this future from what the function gave. */
    public abstract void applyResult(Object result);

    /** Runs the function on the input's value. */
    public abstract Object applyFunction(Object function, Object value) throws Exception;

    @Override
    public final void run() {
        if (isCancelled()) {
            return;
        }
        try {
            applyResult(applyFunction(function, Futures.getDone(input)));
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (Throwable t) {
            setException(t);
        }
    }
}
