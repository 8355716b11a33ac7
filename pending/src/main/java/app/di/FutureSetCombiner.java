/*
 * Starts every producer's signal future for one request and combines them into a single async
 * result. A SignalMerger, given the completed list and the input, builds that result on the stored
 * executor. When the latency debug flag is on, each future also gets a listener that measures time
 * from a clock reading taken right after produce().
 */
package app.di;

import app.runtime.ServiceRegistry;

import com.google.android.gms.internal.ads.zzdxd;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;

public final class FutureSetCombiner<T> {
    public final Executor executor;
    public final Set<SignalProducer<? extends Signal<T>>> producers;

    public FutureSetCombiner(Executor executor, Set<SignalProducer<? extends Signal<T>>> producers) {
        this.executor = executor;
        this.producers = producers;
    }

    public final AsyncResult<T> combineFutures(T input) {
        // The same list goes to both the combined future and the merger, so the merger sees the
        // futures in the set's iteration order.
        ArrayList list = new ArrayList<>(producers.size());
        for (SignalProducer<? extends Signal<T>> producer : producers) {
            AsyncResult<? extends Signal<T>> future = producer.produce();
            if (DebugFlags.recordLatency.get().booleanValue()) {
                long startTime = ServiceRegistry.instance.clock.now();
                future.addListener(new LatencyRecorder(producer, startTime), com.google.android.gms.internal.ads.c_2.f);
            }
            list.add(future);
        }
        zzdxd combined = zzdxd.z(list);
        SignalMerger combiner = new SignalMerger(list, input);
        Executor executor = this.executor;
        return new com.google.android.gms.internal.ads.s2_2<>(combined, true, executor, combiner);
    }
}
