/*
 * Holds five providers and, on each get(), pulls values from all five to build a new object whose
 * class depends on kind.
 */
package app.di;

import javax.inject.Provider;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CompositeProvider implements Provider {

    public final int kind;

    public final Provider first;

    public final Provider second;

    public final Provider third;

    public final Provider fourth;

    public final Provider fifth;

    public CompositeProvider(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Always uses kind 0, so providers made here yield RequestCoordinator; a SignalRequest
     * provider needs the constructor with a nonzero kind.
     */
    public static CompositeProvider create(Provider first, Provider second, Provider third, Provider fourth, Provider fifth) {
        return new CompositeProvider(
            first,
            second,
            third,
            fourth,
            fifth, 0);
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // The casts follow argument position, so the providers must be given in this
                // order; a mismatch fails with ClassCastException only when get() runs.
                return new RequestCoordinator(
                    (NetworkState) first.get(),
                    (RateLimiter) second.get(),
                    (Executor) third.get(),
                    (ResponseCache) fourth.get(),
                    (timing.Stopwatch) fifth.get());
            // Any kind other than 0 takes this branch.
            default:
                return new SignalRequest(
                    (AdServiceClient) first.get(),
                    (Context) second.get(),
                    (String) third.get(),
                    (SignalOptions) fourth.get(),
                    (SignalCallback) fifth.get());
        }
    }

}
