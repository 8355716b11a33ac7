/*
 * Coroutine scope that runs work on the IO dispatcher and routes uncaught failures to
 * LoggingExceptionHandler.
 */
package app.image;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class ExceptionHandledContext implements CoroutineScope {
    public final CoroutineExceptionHandler exceptionHandler;
    /**
     * A supervisor with no parent, shared by every coroutine this scope launches, so one child's
     * failure does not cancel its siblings.
     */
    private final Job job = SupervisorKt.SupervisorJob(null);

    public ExceptionHandledContext() {
        this.exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO().plus(job).plus(exceptionHandler);
    }
}
