package app.image;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class ExceptionHandledContext implements CoroutineScope {
    public final CoroutineExceptionHandler exceptionHandler;

    public ExceptionHandledContext() {
        this.exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO().plus(JobKt.Job(null)).plus(exceptionHandler);
    }
}
