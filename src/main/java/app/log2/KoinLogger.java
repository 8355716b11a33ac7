/*
 * Routes Koin's log messages into the app's logging. DEBUG and INFO messages are dropped, and
 * ERROR goes through Timber.e. Any other level is passed to each planted Timber tree, with the
 * level's ordinal as the priority. The constructor gives Koin DEBUG as its level.
 */
package app.log2;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.logger.Level;

import org.koin.core.logger.Logger;

import timber.log.Timber;

public final class KoinLogger extends Logger {

    public KoinLogger() {
        super(Level.DEBUG);
    }

    @Override
    public void log(Level level, String msg) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
        switch (level) {
            case DEBUG:
            case INFO:
                break;
            case ERROR:
                Object[] args = new Object[0];
                Timber.e(msg, args);
                break;
            default:
                // The ordinal is passed on unchanged, so the priority depends on the declaration
                // order of Level.
                int androidLevel = level.ordinal();
                Object[] args2 = new Object[0];
                Timber.log(androidLevel, msg, args2);
                break;
        }
    }
}
