package app.image;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import scope.AppDispatchers;
import scope.AppScope;

import support.Strings;

public final class ExceptionHandledContext implements AppScope {
    public final CoroutineExceptionHandler exceptionHandler;

    public ExceptionHandledContext() {
        this.exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key.a);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return AppDispatchers.background.plus(Strings.createJob(null, 1)).plus(exceptionHandler);
    }
}
