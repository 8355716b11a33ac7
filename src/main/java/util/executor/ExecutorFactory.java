/*
 * Builds a single-thread executor with named threads and registers a JVM shutdown hook that hands
 * the executor, its name and a 2-second delay to ShutdownHookTask.
 */
package util.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ExecutorFactory {

    public static ExecutorService createShutdownExecutor(String name) {
        AtomicLong poolNumber = new AtomicLong(1);
        NamedThreadFactory threadFactory = new NamedThreadFactory(name, poolNumber);
        // With an unbounded queue, tasks are rejected only once the executor is shut down, and
        // this policy then drops them silently instead of throwing.
        ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        // The unconfigurable wrapper stops callers from casting back to ThreadPoolExecutor to
        // change the pool size.
        ExecutorService executor = Executors.unconfigurableExecutorService(
                new ThreadPoolExecutor(
                        1,
                        1,
                        0,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        threadFactory,
                        discardPolicy));
        long delay = 2;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownHookTask(name, executor, delay, timeUnit), "Crashlytics Shutdown Hook for " + name));
        return executor;
    }
}
