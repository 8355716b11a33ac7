/*
 * Holds two untyped fields whose meaning depends on how the instance is built and used. They can
 * be a future and an AtomicInteger counter, a Session and a ComponentProvider for create(), or an
 * EventDispatcher and an Event for run(). Each method casts the fields to the types it needs, so
 * calling a method meant for a different pairing throws ClassCastException.
 */
package app.di;

import app.futures.CallbackDispatcher;
import app.graphics.PathHandler;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class DeferredBinder implements ComponentProvider, Task {
    public final Object future;
    public final Object counter;

    public DeferredBinder(Object future, Object counter) {
        this.future = future;
        this.counter = counter;
    }

    @Deprecated
    public int getCount() {
        return ((AtomicInteger) counter).get();
    }

    @Deprecated
    public void fail() {
        ((PendingResult) future).setException(new Exception());
    }

    @Override
    public Component create() {
        Session session = (Session) this.future;
        ComponentProvider source = (ComponentProvider) this.counter;
        // Each call asks the source provider for a new component and wraps the same session in a
        // new PathHandler, so repeated calls share the session but not the component.
        return new SessionComponent(session.handle, source.create(), session.primaryOption, session.secondaryOption, session, new PathHandler(session));
    }

    @Deprecated
    public void addListener(ResultCallback resultCallback, ErrorCallback errorCallback) {
        PendingResult future = (PendingResult) this.future;
        CallbackPair listener = new CallbackPair(resultCallback, errorCallback);
        AdExecutor executor = com.google.android.gms.internal.ads.c_2.f;
        CallbackDispatcher callbackWrapper = new CallbackDispatcher(future, listener);
        // The wrapper is registered on the future's delegate rather than on the PendingResult
        // itself, and it carries both the future and the callback pair.
        future.delegate.addListener(callbackWrapper, executor);
    }

    @Override
    public void run() {
        EventDispatcher source = (EventDispatcher) this.future;
        Event bucket = (Event) this.counter;
        source.target.deliver(bucket);
    }

    /**
     * Starts with an unset PendingResult and a counter of zero. The listener is attached here, in
     * the constructor, so it is in place before the instance reaches any other code.
     */
    public DeferredBinder() {
        future = new PendingResult<>();
        counter = new AtomicInteger(0);
        androidx.lifecycle.q callback = new androidx.lifecycle.q(this, 2);
        AdExecutor executor = com.google.android.gms.internal.ads.c_2.f;
        ((PendingResult) future).addListener(new CallbackDispatcher((Future) future, callback), executor);
    }
}
