/*
 * A stateless callback object that serves six interfaces at once. It creates message digests, logs
 * whether a cache-hit notification succeeded or failed, supplies a handler list, and stops or
 * releases objects passed to it. Shared instances and thread factories are exposed as constants,
 * and since the class holds no fields the two instances are interchangeable.
 */
package app.di;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import logging.Strings;

public final class CacheNotifier implements CacheLoader, CacheListener, CacheCallback, CacheStatus, Listener, CacheFactory {
    public static final SwitchHandler ZERO_HANDLER = new SwitchHandler(0);
    public static final Listener NOTIFIER_INSTANCE = new CacheNotifier();
    public static final CacheFactory HIT_LISTENER_INSTANCE = new CacheNotifier();
    public static final ThreadPoolFactory THREAD_POOL_FACTORY = new ThreadPoolFactory(4);
    public static final SingleThreadFactory SINGLE_THREAD_FACTORY = new SingleThreadFactory(1);

    @Override
    public Object getDigest(String s, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to MessageDigest.getInstance(String), which searches the
        // installed providers in preference order. Otherwise only the given provider is asked.
        // Either way an unknown algorithm raises NoSuchAlgorithmException.
        if (provider == null) {
            return MessageDigest.getInstance(s);
        }
        return MessageDigest.getInstance(s, provider);
    }

    @Override
    public void onCacheHitFailure(Throwable th) {
        Strings.logInfo("Notification of cache hit failed.");
    }

    @Override
    public HandlerEntry[] getHandlers() {
        // A new one-element array is built on every call, so a caller may change it without
        // affecting other callers.
        return new HandlerEntry[]{new com.google.android.gms.internal.ads.x9_2()};
    }

    @Override
    public void onSuccess(@NullableDecl Object obj) {
        Strings.logInfo("Notification of cache hit successful.");
    }

    /**
     * The argument must be a Stoppable, and the one for onRelease must be a MediaTarget; any other
     * type throws ClassCastException.
     */
    @Override
    public void onComplete(Object obj) {
        ((Stoppable) obj).stop();
    }

    @Override
    public void onRelease(Object obj) {
        ((MediaTarget) obj).release();
    }
}
