/*
 * Keeps a registry of event handlers keyed by event class, each handler paired with the Executor
 * it should run on. Subscribing without an executor falls back to the one given to the
 * constructor. Registration and removal are synchronized on the bus, and each per-type map is a
 * ConcurrentHashMap, which allows iteration while it is being updated.
 */
package di.provider;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Executor;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

public class EventBus implements Subscriber {

    public final Executor executor;
    /**
     * The outer map is a plain HashMap and is only touched inside synchronized methods.
     */
    public final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers = new HashMap<>();
    public Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    public EventBus(Executor executor) {
        this.executor = executor;
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> subscriber) {
        this.subscribe(type, executor, subscriber);
    }

    @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> subscriber) {
        Objects.requireNonNull(type);
        Objects.requireNonNull(subscriber);
        Objects.requireNonNull(executor);
        // The per-type map is created on the first subscription for that type; subscribing the
        // same handler again replaces its executor instead of adding a second entry.
        if (!subscribers.containsKey(type)) {
            subscribers.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        subscribers.get(type).put((EventHandler<Object>) subscriber, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> subscriber) {
        ConcurrentHashMap<EventHandler<Object>, Executor> handlers = subscribers.get(type);
        // Unsubscribing from an unknown type, or a handler that is not present, does nothing; a
        // per-type map stays in place even once emptied.
        if (handlers != null) {
            handlers.remove(subscriber);
        }
    }

}
