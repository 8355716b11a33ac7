/*
 * Creates threads named from a shared counter, so each thread from one factory gets its own
 * number, starting at 1.
 */
package app.di;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;


public final class AdWorkerThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so concurrent calls never get the same number: the first
        // thread is #1 and the second is #2.
        return new Thread(runnable, "AdWorker(NG) #" + this.threadCounter.getAndIncrement());
    }
}
