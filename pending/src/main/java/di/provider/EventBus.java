package di.provider;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Executor;

import f9.a_2;
import f9.b_2;
import f9.c_2;
import f9.d_2;

public class EventBus implements d_2, c_2 {

    public final Executor executor;
    public final Map<Class<?>, ConcurrentHashMap<b_2<Object>, Executor>> subscribers = new HashMap<>();
    public Queue<a_2<?>> pendingEvents = new ArrayDeque<>();

    public EventBus(Executor executor) {
        this.executor = executor;
    }

    @Override
    public <T> void a(Class<T> type, b_2<? super T> subscriber) {
        this.b(type, executor, subscriber);
    }

    @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
    @Override
    public synchronized <T> void b(Class<T> type, Executor executor, b_2<? super T> subscriber) {
        Objects.requireNonNull(type);
        Objects.requireNonNull(subscriber);
        Objects.requireNonNull(executor);
        if (!subscribers.containsKey(type)) {
            subscribers.put(type, new ConcurrentHashMap<b_2<Object>, Executor>());
        }
        subscribers.get(type).put((b_2<Object>) subscriber, executor);
    }

}
