package util.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** At shutdown, stops the executor and waits for its queued work up to the given time, then drops the rest. */
public final class ShutdownHookTask implements Runnable {
    public final String name;
    public final ExecutorService executor;
    public final long timeout;
    public final TimeUnit unit;

    public ShutdownHookTask(String name, ExecutorService executor, long timeout, TimeUnit unit) {
        this.name = name;
        this.executor = executor;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void run() {
        try {
            executor.shutdown();
            if (!executor.awaitTermination(timeout, unit)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
