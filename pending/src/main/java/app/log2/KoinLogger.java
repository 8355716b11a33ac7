/*
 * Routes Koin's log messages into the app's logging. DEBUG and INFO messages are dropped, and
 * ERROR goes through fk.a_2.c.c. Any other level is passed to each logger in fk.a_2.b, with the
 * level's ordinal as the priority. The constructor gives Koin DEBUG as its level.
 */
package app.log2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.logger.Level;

import wj.b_2;

public final class KoinLogger extends b_2 {

    public KoinLogger() {
        super(Level.DEBUG);
    }

    @Override
    public void f(Level level, String msg) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
        switch (level) {
            case DEBUG:
            case INFO:
                break;
            case ERROR:
                Object[] args = new Object[0];
                fk.a_2.c.c(msg, args);
                break;
            default:
                // The ordinal is passed on unchanged, so the priority depends on the declaration
                // order of Level.
                int androidLevel = level.ordinal();
                Object[] args2 = new Object[0];
                Objects.requireNonNull((fk.a_2.a) fk.a_2.c);
                for (fk.a_2.b_2 logger : fk.a_2.b) {
                    logger.i(androidLevel, msg, args2);
                }
                break;
        }
    }
}
