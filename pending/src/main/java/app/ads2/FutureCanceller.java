/*
 * Holds one value: a ScheduledFuture or a URL string, depending on the constructor. onEvent
 * cancels the value as a future without interrupting it.
 */
package app.ads2;

import java.util.concurrent.ScheduledFuture;

import listener.AdCallback;
import tasks.Callback;
import tasks.Event2;

public final class FutureCanceller implements AdCallback, Callback {
    public final Object value;

    public FutureCanceller(Object value) {
        this.value = value;
    }

    @Override
    public void onEvent(Event2 event) {
        ((ScheduledFuture)this.value).cancel(false);
    }

    public FutureCanceller(String url) {
        this.value = url;
    }
}
